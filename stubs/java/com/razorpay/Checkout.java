/*
 * Stand-in for Razorpay's checkout SDK (billing service, not rebuilt). It answers unpaid: opening a
 * checkout reports a payment error to the activity's PaymentResultListener. No payment can succeed
 * through it; only a test's own call (answerNextAsPaid) makes the next checkout report a success.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    /** The error code the real SDK gives for a payment that was not completed. */
    public static final int PAYMENT_CANCELED = 0;

    private static String paidPaymentId;

    /** For a test's own call only: the next checkout reports a success with this payment id. */
    public static void answerNextAsPaid(String paymentId) {
        paidPaymentId = paymentId;
    }

    public static void preload(Context context) {
    }

    /** The merchant key; there is no payment service to hand it to. */
    public void setKeyID(String keyId) {
    }

    public void open(final Activity activity, JSONObject options) {
        final String paid = paidPaymentId;
        paidPaymentId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid != null) {
                    ((PaymentResultListener) activity).onPaymentSuccess(paid);
                } else {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED,
                            "Payment not completed: no payment service is available");
                }
            }
        });
    }
}
