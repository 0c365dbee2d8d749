/*
 * Holds a plan's descriptive fields as decoded by Gson: category, name, period, two descriptions
 * and terms text, with no ids or prices.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanSummary {

    @SerializedName("Category")
    @Expose
    private String category;

    @SerializedName("PlanName")
    @Expose
    private String planName;

    /**
     * Description and planDescription map to distinct keys, Description and PLanDescription, so a
     * payload may fill either, both or neither.
     */
    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("PlanPeriodLength")
    @Expose
    private String planPeriodLength;

    @SerializedName("PlanPeriodUnits")
    @Expose
    private String planPeriodUnits;

    @SerializedName("PLanDescription")
    @Expose
    private String planDescription;

    /**
     * Uses the key TermsAndCondition, which differs from the PlanTermsConditions key that
     * PlanDetail reads.
     */
    @SerializedName("TermsAndCondition")
    @Expose
    private String termsAndCondition;

    public String getCategory() {
        return category;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDescription() {
        return description;
    }

    public String getPlanPeriodLength() {
        return planPeriodLength;
    }

    public String getPlanPeriodUnits() {
        return planPeriodUnits;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getTermsAndCondition() {
        return termsAndCondition;
    }
}
