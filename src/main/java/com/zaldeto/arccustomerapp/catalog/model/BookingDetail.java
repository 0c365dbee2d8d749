/*
 * Carries one booking's plan, trainer, coupon, price and installment data as decoded by Gson,
 * exposed read-only through getters. Every field is a String, prices and period length included,
 * so callers parse any number themselves. Callers must also handle null for any key the payload
 * omits. The installments field nests a list of InstallmentItem objects, decoded by the same
 * rules.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BookingDetail {

    @SerializedName("GatewayKey")
    @Expose
    private String gatewayKey;
    @SerializedName("Category")
    @Expose
    private String category;

    @SerializedName("CouponCodeApplied")
    @Expose
    private String couponCodeApplied;

    @SerializedName("CouponText")
    @Expose
    private String couponText;

    /**
     * Initialised to null, so an absent Installments key leaves null rather than an empty list;
     * check for null before iterating.
     */
    @SerializedName("Installments")
    @Expose
    private List<InstallmentItem> installments = null;

    /**
     * The payable, bill, plan, discount and coupon prices are kept as separate strings and nothing
     * relates them here, so any link among them comes from the payload.
     */
    @SerializedName("PayablePrice")
    @Expose
    private String payablePrice;

    @SerializedName("CouponDiscountPrice")
    @Expose
    private String couponDiscountPrice;

    @SerializedName("TrainerProfilePic")
    @Expose
    private String trainerProfilePic;

    @SerializedName("NewBillPrice")
    @Expose
    private String newBillPrice;

    @SerializedName("MembershipPlanId")
    @Expose
    private String membershipPlanId;

    @SerializedName("PlanName")
    @Expose
    private String planName;

    @SerializedName("TrainerId")
    @Expose
    private String trainerId;

    @SerializedName("BillPrice")
    @Expose
    private String billPrice;

    @SerializedName("PlanPeriodLength")
    @Expose
    private String planPeriodLength;

    @SerializedName("PlanPeriodUnits")
    @Expose
    private String planPeriodUnits;

    @SerializedName("PlanPrice")
    @Expose
    private String planPrice;

    @SerializedName("DiscountedPrice")
    @Expose
    private String discountedPrice;

    @SerializedName("TrainerName")
    @Expose
    private String trainerName;

    public String getGatewayKey() {
        return gatewayKey;
    }

    public String getCouponText() {
        return couponText;
    }

    public String getPlanPeriodUnits() {
        return planPeriodUnits;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public String getCouponDiscountPrice() {
        return couponDiscountPrice;
    }

    public String getTrainerProfilePic() {
        return trainerProfilePic;
    }

    public String getNewBillPrice() {
        return newBillPrice;
    }

    public String getMembershipPlanId() {
        return membershipPlanId;
    }

    public String getCategory() {
        return category;
    }

    public String getCouponCodeApplied() {
        return couponCodeApplied;
    }

    /**
     * Returns the decoded list itself, so a change made by one caller is seen by every other
     * holder of this object.
     */
    public List<InstallmentItem> getInstallments() {
        return installments;
    }

    public String getPlanName() {
        return planName;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public String getBillPrice() {
        return billPrice;
    }

    public String getPlanPeriodLength() {
        return planPeriodLength;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getTrainerName() {
        return trainerName;
    }
}
