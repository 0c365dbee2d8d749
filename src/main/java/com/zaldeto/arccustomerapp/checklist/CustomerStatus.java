/*
 * Carries the customer's status flags as decoded by Gson, covering subscription, personalization,
 * center activity, blocking, expiry and new-customer state. Each flag is a string that callers
 * must compare themselves.
 */
package com.zaldeto.arccustomerapp.checklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerStatus {

    @SerializedName("IsSubscribed")
    @Expose
    private String isSubscribed;

    @SerializedName("IsPersonalized")
    @Expose
    private String isPersonalized;

    /**
     * Keys mix leading capitals, as in IsSubscribed, with lowercase, as in isCenterActive. Gson
     * matches each key exactly, so casing must follow the payload.
     */
    @SerializedName("isCenterActive")
    @Expose
    private String isCenterActive;

    @SerializedName("isYDmembership")
    @Expose
    private String isYdMembership;

    @SerializedName("isCustomerBlocked")
    @Expose
    private String isCustomerBlocked;

    @SerializedName("willSubscriptionExpire")
    @Expose
    private String willSubscriptionExpire;

    /**
     * No flag has an initial value, so any missing key makes its getter return null, which callers
     * must handle before comparing.
     */
    @SerializedName("IsNewCustomer")
    @Expose
    private String isNewCustomer;

    public String getIsNewCustomer() {
        return isNewCustomer;
    }

    public String getWillSubscriptionExpire() {
        return willSubscriptionExpire;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public String getIsPersonalized() {
        return isPersonalized;
    }

    public String getIsCenterActive() {
        return isCenterActive;
    }

    public String getIsYdMembership() {
        return isYdMembership;
    }

    public String getIsCustomerBlocked() {
        return isCustomerBlocked;
    }
}
