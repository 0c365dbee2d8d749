/*
 * Runs one Razorpay checkout for a subscription payment, built from the extras of the launching
 * intent, and reports the outcome to both the server and the calling screen. A Razorpay success, a
 * Razorpay error and a confirmed back-press all end in finishPayment. finishPayment sends a status
 * code ("PI" or "FL") through FitnessCenterRepository and shows a loader. The server's reply comes
 * back as an EventBus event: a PaymentStatusInfo sets a result with status 1 or 0, while an
 * ErrorResponse shows a dialog and then sets a failure result; both finish the activity. Events
 * reach this activity only between onStart and onStop, while it is registered.
 */
package com.zaldeto.arccustomerapp.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.model.PaymentStatusInfo;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionSummaryActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class YDLPaymentActivity extends AppCompatActivity implements PaymentResultListener {
  private String transactionId;
  private String subscriptionId;
  /**
   * Value of the "status" result extra on success; failureStatus below is the value sent on
   * failure.
   */
  private int successStatus = 1;
  private int failureStatus = 0;
  /**
   * Last code sent to the server: "PI" after a Razorpay success, "FL" after an error or a
   * confirmed cancel.
   */
  private String paymentStatus="";
  private String transactionNo="";
  WebView webView;
  private RelativeLayout container;
  private double price;
  String gatewayKey="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before setContentView adds content, or Android throws.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_umoney);
    container=findViewById(R.id.container);
    Checkout.preload(getApplicationContext());

    transactionId = getIntent().getStringExtra("transactionId");
    subscriptionId=getIntent().getStringExtra("subscriptionId");
    transactionNo=getIntent().getStringExtra("transactionNo");
    gatewayKey=getIntent().getStringExtra("gatewayKey");

    Checkout checkout = new Checkout();
    checkout.setKeyID(gatewayKey);

    try {
      JSONObject options = new JSONObject();
      options.put("name", AppConfig.fcName);
      options.put("description", getIntent().getStringExtra("description"));
      options.put("image", SessionStore.getInstance().getFcImage());
      options.put("currency", "INR");
      // A missing or non-numeric price extra throws here. The catch below then only shows a toast,
      // so checkout does not open and the activity stays up with no result set.
      price=new Double(getIntent().getStringExtra("price"));
      // Razorpay takes the amount in paise, so a price of "499.50" becomes 49950.0, which is sent
      // as the string "49950.0".
      price=price*100;
      options.put("amount", String.valueOf(price));

      JSONObject preFill = new JSONObject();
      // Prefill falls back to an empty string when the user's email or mobile number is not
      // stored.
      preFill.put("email",AppPrefs.getInstance().getString(AppPrefs.KEY_USER_EMAIL,""));
      preFill.put("contact",AppPrefs.getInstance().getString(AppPrefs.KEY_USER_MOBILE,""));

      options.put("prefill", preFill);

      checkout.open(this, options);
    } catch(Exception e) {
      Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();

      e.printStackTrace();
    }
    webView=findViewById(R.id.payumoney_webview);
  }

  @Subscribe
  public void paymentStatusResponse(PaymentStatusInfo info){
    DialogUtils.hideLoader(this);
    // Only the exact code "FL" counts as failure; any other status from the server is reported
    // with successStatus.
    if(info.getPaymentStatus().equals("FL")){
      Intent intent=new Intent();
      intent.putExtra("transactionID",transactionId);
      intent.putExtra("transactionNo",transactionNo);
      intent.putExtra("status",failureStatus);
      // The caller receives REQUEST_PAYMENT as the result code and reads the outcome from the
      // "status" extra.
      this.setResult(SubscriptionSummaryActivity.REQUEST_PAYMENT,intent);
      finish();
    }else{
      Intent intent=new Intent();
      intent.putExtra("transactionID",transactionId);
      intent.putExtra("transactionNo",transactionNo);
      intent.putExtra("status",successStatus);
      this.setResult(SubscriptionSummaryActivity.REQUEST_PAYMENT,intent);
      finish();
    }
  }
  private void confirmCancel() {
    DialogUtils.showConfirmDialog(this, "Your transaction will be cancelled if you go back", "ALERT!!!", "YES",
        "NO", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Positive button was clicked
            if (which == DialogInterface.BUTTON_POSITIVE) {
              paymentStatus="FL";
              finishPayment(paymentStatus, "");
            }
          }
        });
  }
  public void finishPayment(String status,String id) {
    webView.setVisibility(View.GONE);
    FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(this);
    // On success, id is the Razorpay payment id from onPaymentSuccess; an empty id is replaced by
    // transactionId.
    fitnessCenterRepository.sendPaymentStatus(subscriptionId,transactionNo,transactionId,status,id.equals("")?transactionId:id);
    // The loader stays up until paymentStatusResponse or errorEvent hides it.
    DialogUtils.showDefaultLoader(this);
  }

  @Override
  public void onBackPressed() {
    // Back does not leave directly: only a confirmed YES ends the payment, and the activity
    // finishes once the server answers.
    confirmCancel();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        confirmCancel();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Subscribe
  public void errorEvent(ErrorResponse errorResponse) {
    DialogUtils.hideLoader(this);
    DialogUtils.showConfirmDialog(this, "Something went wrong", "Payment Failed","OK", "", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent=new Intent();
        intent.putExtra("transactionID",transactionId);
        // Unlike paymentStatusResponse, this failure result carries no transactionNo extra.
        intent.putExtra("status",failureStatus);
        setResult(SubscriptionSummaryActivity.REQUEST_PAYMENT,intent);
        finish();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so a server reply posted while the activity is stopped
    // is not delivered to it.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Unregister event

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPaymentSuccess(String s) {
    paymentStatus="PI";
    // s is the Razorpay payment id, which is sent to the server in place of transactionId.
    finishPayment(paymentStatus, s);
  }

  /**
   * The error description is no payment id, so transactionId is sent as the payment id, as on a cancel.
   */
  @Override
  public void onPaymentError(int i, String s) {
    paymentStatus="FL";
    finishPayment(paymentStatus, "");
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }
}
