/*
 * Drives the demo screen through its controls in one test: a snackbar, an alert with two buttons,
 * two taps that start other screens, a delayed task whose result depends on whether the screen is
 * in front, and the payment callbacks. Looper time is advanced by hand to run posted and delayed
 * work, and shown dialogs, notifications and toasts are read back through Robolectric shadows and
 * TestApp.alert.
 */
package com.zaldeto.arccustomerapp.view;

import com.zaldeto.arccustomerapp.TestApp;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, registered in the manifest and started directly (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {

    @Test
    public void theDemoScreensButtonsTapsNotificationAndPaymentToasts() {
        // The controller is kept so the screen can be paused later.
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity demo = controller.get();

        demo.findViewById(R.id.SnackbarBtn).performClick();
        // Runs the posted work so the snackbar is in the window before its text view is looked up.
        shadowOf(getMainLooper()).idle();
        TextView snackbar = demo.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Hey hello", snackbar.getText().toString());

        demo.findViewById(R.id.showDialogBtn).performClick();
        AlertDialog dialog = TestApp.alert();
        // Both button labels are joined with a space to check them in one assertion.
        assertEquals("Load GIF Load PNG", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        demo.findViewById(R.id.card_view).performClick();
        // Each started intent is consumed when read, so the next check sees only the following
        // tap's intent.
        assertEquals(AppHomePageActitvity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        demo.findViewById(R.id.image2).performClick();
        assertEquals(FCMembershipsActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

        // While the screen is in front the delayed task shows an alert; once it has left, a notification.
        demo.findViewById(R.id.qrCode).performClick();
        // Five seconds of looper time let the delayed task run while the screen is still resumed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Activty Active", shadowOf(TestApp.alert()).getTitle().toString());
        demo.findViewById(R.id.qrCode).performClick();
        // Pausing before the delay runs out makes the task find the screen no longer in front.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        NotificationManager notifications = demo.getSystemService(NotificationManager.class);
        // The notification is expected under id 888 on the General channel.
        assertEquals("Hello", shadowOf(shadowOf(notifications).getNotification(888)).getContentTitle().toString());
        assertEquals("General", shadowOf(notifications).getNotification(888).getChannelId());

        // Calls the success callback directly, as the payment library would.
        demo.onPaymentSuccess("pay_123");
        assertEquals("Payment Successful: pay_123", ShadowToast.getTextOfLatestToast());
        // Opening checkout with an empty options object is expected to end in the failure callback
        // with code 0; the toast is checked by its prefix only.
        new Checkout().open(demo, new JSONObject());
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed: 0 "));
    }
}
