/*
 * Describes one installment of a booking as Gson decodes it from the Installments array of
 * BookingDetail. Transaction, subscription, date, price and status are all kept as raw strings.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentItem {

    @SerializedName("InstallmentTranxId")
    @Expose
    private String installmentTranxId;

    /**
     * The payment date stays a string in whatever format the payload uses; no parsing happens
     * here.
     */
    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;

    @SerializedName("TransactionNo")
    @Expose
    private String transactionNo;

    @SerializedName("SubscriptionId")
    @Expose
    private String subscriptionId;

    @SerializedName("InstallmentPrice")
    @Expose
    private String installmentPrice;

    @SerializedName("SchedulePayments")
    @Expose
    private String schedulePayments;

    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;

    /**
     * Any getter returns null when its key was missing, since no field here has an initial value.
     */
    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getInstallmentTranxId() {
        return installmentTranxId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getInstallmentPrice() {
        return installmentPrice;
    }

    public String getSchedulePayments() {
        return schedulePayments;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }
}
