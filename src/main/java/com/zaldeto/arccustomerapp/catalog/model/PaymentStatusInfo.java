/*
 * Wraps a single payment status string decoded by Gson; the getter returns null if the key is
 * absent.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentStatusInfo {

    public String getPaymentStatus() {
        return paymentStatus;
    }

    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;

}
