/*
 * Demo screen that tries out shared UI helpers: a snackbar, a two-button confirm dialog,
 * navigation to other screens, and a notification posted after a delay. The activityActive flag is
 * set in onResume and cleared in onPause. Five seconds after a tap, it decides whether a
 * notification is posted or an alert is shown in place. Razorpay is preloaded at creation, and the
 * two Razorpay result callbacks only report the outcome in a toast, logging any exception the
 * toast throws.
 */
package com.zaldeto.arccustomerapp.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.yourdeadlift.fyngym.R;

public class DemoActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
  private static final String TAG = DemoActivity.class.getSimpleName();
  private Button dialogButton;
  private ImageView image1View;
  private ImageView image2View;
  private ImageView image3View;
  private TextView infoText;
  private CardView cardView;
  private RecyclerView recyclerView;
  private ShimmerFrameLayout shimmerView;
  private Button qrCodeButton;

  /**
   * Waits 5000 ms, then reads activityActive: if the user left the screen in the meantime (onPause
   * ran), it posts a notification; if the screen is still in front, it shows an alert instead. For
   * example, tapping and then pressing Home within five seconds gives the notification.
   */
  private void scheduleNotification() {

    // The Handler binds to the looper of the calling thread, here the main thread, so the Runnable
    // may touch the UI.
    Handler handler = new Handler();

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (activityActive == false) {
          // On API 26+ a notification is shown only if its channel exists. Creating a channel
          // whose id already exists does not fail, so this can run on every check.
          createNotificationChannel();
          // The channel id "General" must match the id registered in createNotificationChannel.
          NotificationCompat.Builder builder = new NotificationCompat.Builder(DemoActivity.this, "General").setSmallIcon(R.drawable.gym_logo)
                  .setContentTitle("Hello").setContentText("Hey").setPriority(NotificationCompat.PRIORITY_DEFAULT);

          NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DemoActivity.this);
          // With the fixed id 888, a later post replaces the earlier notification rather than
          // adding a second one.
          notificationManager.notify(888,builder.build());

        } else {
          DialogUtils.showAlert(DemoActivity.this, "", "Activty Active");

        }
      }
    }, 5000);
  }

  private void createNotificationChannel() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = "General";
      String description = "Everyday Fitness Notifications";
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel channel = new NotificationChannel("General", name, importance);
      channel.setDescription(description);
      // Register the channel with the system; you can't change the importance
      // or other notification behaviors after this
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Starts true, so a delayed check reads true unless onPause has run since; onResume sets it back
   * to true.
   */
  boolean activityActive = true;

  private Button snackbarButton;
  private LinearLayout mainContainer;
  private void hideProgress() {
    DialogUtils.hideLoader(this);
  }

  private void onLoadPngClicked() {
  }

  private void onLoadGifClicked() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_demo);
    Checkout.preload(getApplicationContext());
    recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
    cardView = (CardView) findViewById(R.id.card_view);
    infoText = (TextView) findViewById(R.id.info_text);
    image3View = (ImageView) findViewById(R.id.image3);
    image2View = (ImageView) findViewById(R.id.image2);
    image1View = (ImageView) findViewById(R.id.image);
    dialogButton = (Button) findViewById(R.id.showDialogBtn);
    mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
    snackbarButton = (Button) findViewById(R.id.SnackbarBtn);
    shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    // The shimmer animation starts as soon as the layout is loaded.
    shimmerView.startShimmer();
    qrCodeButton = (Button) findViewById(R.id.qrCode);
    // Each registered view routes to onClick below, which tells them apart by view id.
    qrCodeButton.setOnClickListener(this);
    snackbarButton.setOnClickListener(this);
    dialogButton.setOnClickListener(this);
    cardView.setOnClickListener(this);
    image2View.setOnClickListener(this);
    String[] messages = {"Technology in the house", "Quotes", "Gadgets", "Sports",
            "Comics"};
    int[] icons = {R.drawable.gym_logo, R.drawable.gym_logo, R.drawable.gym_logo,
            R.drawable.gym_logo, R.drawable.gym_logo};
    int[] colors = {Color.parseColor("#ffd700"), Color.parseColor("#003366"),
            Color.parseColor("#800000"), Color.parseColor("#0e2f44"), Color.parseColor(
            "#ff4444")};
  }

  @Override
  public void onClick(View view) {
    // image2View has no case of its own, so tapping it falls through to default and opens
    // FCMembershipsActivity.
    switch (view.getId()) {
      case R.id.SnackbarBtn:
        DialogUtils.showSnackbar(mainContainer, "Hey hello", Snackbar.LENGTH_LONG);
        break;

      case R.id.card_view:
        startActivity(new Intent(this, AppHomePageActitvity.class));
        break;

      case R.id.qrCode:
        scheduleNotification();
        break;
      case R.id.showDialogBtn:
        android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // which is a DialogInterface button constant, such as -1 for positive and -2 for
            // negative.
            AppLogger.debug("int value is" + which);
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
              onLoadGifClicked();
            }
            // The negative answer first hides any loader from DialogUtils, then runs its own
            // handler.
            if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
              hideProgress();
              onLoadPngClicked();
            }
          }
        };
        DialogUtils.showConfirmDialog(this, "Hey hello", "Hello", "Load GIF", "Load PNG", listener);
        break;
      default:
        startActivity(new Intent(this, FCMembershipsActivity.class));
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    // Read by the delayed check in scheduleNotification.
    activityActive = false;
  }

  @Override
  public void onPaymentSuccess(String razorpayPaymentID) {
    try {
      // The toast shows the payment id Razorpay passes in.
      Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      Log.e(TAG, "Exception in onPaymentSuccess", e);
    }
  }

  /**
   * The name of the function has to be
   * onPaymentError
   */
  @Override
  public void onPaymentError(int code, String response) {
    try {
      Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      Log.e(TAG, "Exception in onPaymentError", e);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    activityActive = true;
  }
}
