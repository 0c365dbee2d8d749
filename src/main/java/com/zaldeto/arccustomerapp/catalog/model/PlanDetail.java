/*
 * Describes one purchasable membership plan as decoded by Gson. It covers name, category,
 * description, terms, period, prices and a GST text, all as raw strings exposed through getters.
 * Unlike PlanSummary it carries the plan id and prices. No value is computed or checked here.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanDetail {
    @SerializedName("Category")
    @Expose
    private String category;

    @SerializedName("MembershipPlanId")
    @Expose
    private String membershipPlanId;

    @SerializedName("PlanTermsConditions")
    @Expose
    private String planTermsConditions;

    @SerializedName("PlanPeriodLength")
    @Expose
    private String planPeriodLength;

    @SerializedName("PlanPeriodUnits")
    @Expose
    private String planPeriodUnits;

    /**
     * The key is "PLanDescription" with a capital L. Gson matches keys case-sensitively, so the
     * payload must use this exact spelling.
     */
    @SerializedName("PLanDescription")
    @Expose
    private String planDescription;

    @SerializedName("PlanPrice")
    @Expose
    private String planPrice;

    @SerializedName("PlanName")
    @Expose
    private String planName;

    /**
     * Plan, discount and total prices are stored separately and never derived from each other, so
     * the total shown is whatever the payload sends.
     */
    @SerializedName("DiscountPrice")
    @Expose
    private String discountPrice;

    @SerializedName("GstText")
    @Expose
    private String gstText;

    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getGstText() {
        return gstText;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getCategory() {
        return category;
    }

    public String getPlanName() {
        return planName;
    }

    public String getMembershipPlanId() {
        return membershipPlanId;
    }

    public String getPlanTermsConditions() {
        return planTermsConditions;
    }

    public String getPlanPeriodLength() {
        return planPeriodLength;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public String getPlanPeriodUnits() {
        return planPeriodUnits;
    }

    public String getPlanDescription() {
        return planDescription;
    }
}
