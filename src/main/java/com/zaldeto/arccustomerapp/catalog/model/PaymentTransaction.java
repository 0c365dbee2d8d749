/*
 * Holds the identifiers Gson decodes for one payment transaction: installment, gateway key,
 * transaction number and subscription.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTransaction {

    @SerializedName("InstallmentTranxId")
    @Expose
    private String installmentTranxId;
    /**
     * Defaults to an empty string, so a payload lacking GatewayKey gives "" while the other three
     * fields give null.
     */
    @SerializedName("GatewayKey")
    @Expose
    private String gatewayKey="";

    @SerializedName("TransactionNo")
    @Expose
    private String transactionNo;

    @SerializedName("SubscriptionId")
    @Expose
    private String subscriptionId;

    public String getInstallmentTranxId() {
        return installmentTranxId;
    }

    public String getGatewayKey() {
        return gatewayKey;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
