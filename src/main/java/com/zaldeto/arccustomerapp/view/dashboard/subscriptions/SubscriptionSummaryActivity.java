/*
 * Fetches a plan's order summary from FitnessCenterRepository and shows its names and prices. The
 * coupon button sets couponCode and fetches the summary again. Results do not come back from the
 * calls themselves: they arrive as EventBus events while the screen is started, as a BookingDetail
 * for the summary, a PaymentTransaction after adding the subscription, or an ErrorResponse. The
 * pay flow runs in a fixed order: a summary must be loaded, then addSubscription is called, then
 * the PaymentTransaction event opens the payment screen with the summary's price and plan name.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.model.BookingDetail;
import com.zaldeto.arccustomerapp.catalog.model.PaymentTransaction;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.payment.YDLPaymentActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The order summary before payment: the server's summary of a plan ("membershipPlanId", with
 * "trainerId" and, for a pending subscription, "subscriptionId"), an optional coupon, and pay. Pay
 * adds the subscription and opens the payment screen with its transaction; the payment's result
 * goes back to this screen's caller under REQUEST_PAYMENT.
 */
public class SubscriptionSummaryActivity extends AppCompatActivity {

    /** The request and result code of the payment screen; the callers compare result codes with 777. */
    public static int REQUEST_PAYMENT = 777;

    private RelativeLayout mainContainer;
    private TextView navBarTitle, planName, category, tenure, trainerName, planPrice, couponDiscount, couponText, payablePrice;
    private LinearLayout couponLayout;
    private EditText couponField;
    private Button applyCouponButton, payButton;
    private ImageButton backButton;
    private String membershipPlanId, subscriptionId, trainerId;
    /**
     * Starts empty, so the first summary is requested with no coupon. Only the apply button
     * changes it, and the same code is later sent to addSubscription.
     */
    private String couponCode = "";
    /**
     * Stays null until the first BookingDetail event arrives, and the pay button does nothing
     * until then.
     */
    private BookingDetail summary;

    private void loadSummary() {
        // The loader stays visible until a success or matching error event hides it.
        DialogUtils.showDefaultLoader(this);
        new FitnessCenterRepository(this).loadOrderSummary(membershipPlanId, trainerId, couponCode, subscriptionId);
    }

    private void showSummary() {
        // If a getter throws here, the failure is only logged. Views set before the throw show new
        // text, and the rest keep their old text.
        try {
            planName.setText(summary.getPlanName());
            category.setText(summary.getCategory());
            // Builds the tenure from the length and the unit with a space between, for example 3
            // and "Months" give "3 Months".
            tenure.setText(summary.getPlanPeriodLength() + " " + summary.getPlanPeriodUnits());
            trainerName.setText(summary.getTrainerName());
            planPrice.setText("Rs. " + summary.getPlanPrice());
            couponDiscount.setText("Rs. " + summary.getCouponDiscountPrice());
            couponText.setText(summary.getCouponText());
            payablePrice.setText("Rs. " + summary.getPayablePrice());
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_summary);
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        navBarTitle = (TextView) findViewById(R.id.navBarTitle);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        planName = (TextView) findViewById(R.id.txtPlanName);
        category = (TextView) findViewById(R.id.txtCategory);
        tenure = (TextView) findViewById(R.id.txtTenure);
        trainerName = (TextView) findViewById(R.id.txtTrainerName);
        planPrice = (TextView) findViewById(R.id.txtPlanPrice);
        couponDiscount = (TextView) findViewById(R.id.txtCouponDiscount);
        couponText = (TextView) findViewById(R.id.txtCouponText);
        payablePrice = (TextView) findViewById(R.id.txtPayablePrice);
        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        couponField = (EditText) findViewById(R.id.edtCoupon);
        applyCouponButton = (Button) findViewById(R.id.applyCouponBtn);
        payButton = (Button) findViewById(R.id.payBtn);

        // These extras are null when the caller does not set them; subscriptionId is passed as-is
        // to loadOrderSummary.
        membershipPlanId = getIntent().getStringExtra("membershipPlanId");
        subscriptionId = getIntent().getStringExtra("subscriptionId");
        trainerId = getIntent().getStringExtra("trainerId");
        // The layout's title is kept unless the caller sends one.
        if (getIntent().getStringExtra("navBarTitle") != null) {
            navBarTitle.setText(getIntent().getStringExtra("navBarTitle"));
        }
        // The coupon row is hidden only when enableCoupon is explicitly false, since a missing
        // extra defaults to true.
        if (!getIntent().getBooleanExtra("enableCoupon", true)) {
            DialogUtils.hideViews(couponLayout);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the code and stores it before reloading. An empty field sends an empty
                // code, which removes the coupon from the next summary.
                couponCode = couponField.getText().toString().trim();
                loadSummary();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying needs the summary: its price goes to the payment screen.
                if (summary != null) {
                    DialogUtils.showDefaultLoader(SubscriptionSummaryActivity.this);
                    // Sends only the plan, trainer and coupon. The reply comes back as a
                    // PaymentTransaction event, handled by subscriptionAdded.
                    new FitnessCenterRepository(SubscriptionSummaryActivity.this).addSubscription(membershipPlanId, trainerId, couponCode);
                }
            }
        });

        DialogUtils.applyBoldFont(this, navBarTitle, planName, payablePrice, payButton);
        DialogUtils.applyRegularFont(this, category, tenure, trainerName, planPrice, couponDiscount, couponText);
        // The first load runs after the listeners and fonts are set.
        loadSummary();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, with 777. On a match it passes the
        // payment screen's data to this screen's caller and closes; any other result leaves the
        // screen open.
        if (resultCode == REQUEST_PAYMENT) {
            setResult(REQUEST_PAYMENT, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loader still showing when the screen is destroyed, for example after
        // leaving mid-request.
        DialogUtils.hideLoader(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is registered only between onStart and onStop, so replies posted while it is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // Handles only errors tagged with this class's name. Errors for other screens are ignored,
        // and their loader is left alone here.
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to connect to server", Snackbar.LENGTH_LONG);
        }
    }

    @Subscribe
    public void onSuccessEvent(BookingDetail summary) {
        DialogUtils.hideLoader(this);
        this.summary = summary;
        showSummary();
    }

    @Subscribe
    public void subscriptionAdded(PaymentTransaction paymentTransaction) {
        DialogUtils.hideLoader(this);
        Intent intent = new Intent(this, YDLPaymentActivity.class);
        intent.putExtra("gatewayKey", paymentTransaction.getGatewayKey());
        // Reads the price and plan name from summary, which the pay button required to be set
        // before sending the request.
        intent.putExtra("price", summary.getPayablePrice());
        intent.putExtra("transactionId", paymentTransaction.getInstallmentTranxId());
        intent.putExtra("transactionNo", paymentTransaction.getTransactionNo());
        intent.putExtra("subscriptionId", paymentTransaction.getSubscriptionId());
        intent.putExtra("description", summary.getPlanName());
        // The payment screen's result comes back to onActivityResult.
        startActivityForResult(intent, REQUEST_PAYMENT);
    }
}
