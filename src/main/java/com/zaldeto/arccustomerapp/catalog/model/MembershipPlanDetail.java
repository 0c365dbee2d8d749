/*
 * Describes one membership subscription as decoded by Gson: plan id and name, category, period,
 * total price, end date, and display and payment status. Each is a raw string read through
 * getters.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembershipPlanDetail {

    /**
     * Starts as an empty string, so a payload without SubscriptionId yields "" from the getter
     * rather than null. A key that is present with JSON null still sets null under Gson's default
     * handling.
     */
    @SerializedName("SubscriptionId")
    @Expose
    private String subscriptionId = "";

    @SerializedName("Category")
    @Expose
    private String category;

    @SerializedName("PlanPeriodLength")
    @Expose
    private String planPeriodLength;

    /**
     * Period length and units arrive as separate strings, so a caller combines them itself to show
     * a duration.
     */
    @SerializedName("PlanPeriodUnits")
    @Expose
    private String planPeriodUnits;

    @SerializedName("MembershipPlanId")
    @Expose
    private String membershipPlanId;

    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;

    @SerializedName("EndDate")
    @Expose
    private String endDate;

    @SerializedName("DisplayStatus")
    @Expose
    private String displayStatus;

    @SerializedName("MembershipPlanName")
    @Expose
    private String membershipPlanName;

    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getCategory() {
        return category;
    }

    public String getPlanPeriodLength() {
        return planPeriodLength;
    }

    public String getPlanPeriodUnits() {
        return planPeriodUnits;
    }

    public String getMembershipPlanId() {
        return membershipPlanId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getMembershipPlanName() {
        return membershipPlanName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }
}
