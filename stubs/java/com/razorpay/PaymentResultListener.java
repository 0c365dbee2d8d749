/*
 * Stand-in for Razorpay's checkout SDK (billing service): the callback an activity implements to
 * learn a payment's outcome.
 */
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
