/*
 * Feeds the app's two push services the input the push service would give them, on fresh TestApp
 * state before each test. One test starts the messaging service with a message intent and checks
 * the notification it posts and the screen a tap on it opens. The other supplies a device token
 * before any customer is signed in, then signs in through the sign-in screen, opens the dashboard,
 * and waits until the server's customer row holds that token.
 */
package com.zaldeto.arccustomerapp.fcmnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service's message and device token, handed to the app's services as the push service does. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheDashboard() {
        // The notification.body extra is the text the posted notification is expected to show.
        Intent message = new Intent().putExtra("from", "server").putExtra("notification.body", "Your plan ends soon");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Your plan ends soon", shadowOf(shown).getContentText().toString());
        // The pending intent's saved intent names the activity a tap on the notification opens.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AppHomePageActitvity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void theDeviceTokenReachesTheServerOnceTheCustomerIsSignedIn() {
        // A branch is chosen but no customer is signed in yet when the token arrives.
        TestApp.chooseBranch();
        // The token is supplied through this system property and cleared in finally so later tests
        // never see it.
        System.setProperty("firebase.iid.token", "device-token-1");
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        } finally {
            System.clearProperty("firebase.iid.token");
        }
        ArcSignIn signIn = Robolectric.buildActivity(ArcSignIn.class, new Intent().putExtra("isSignIn", true)).setup().get();
        ((EditText) signIn.findViewById(R.id.mobileEdtTxt)).setText(TestApp.MOBILE);
        signIn.findViewById(R.id.btnSubmit).performClick();
        // Sign-in is complete once the screen finishes; the dashboard is then built from the
        // intent it started.
        TestApp.await(signIn::isFinishing);
        Robolectric.buildActivity(AppHomePageActitvity.class, shadowOf(signIn).getNextStartedActivity()).setup();
        // Polls the seeded customer's DeviceToken column until it holds the token given before
        // sign-in.
        TestApp.await(() -> "device-token-1".equals(FitnessServer.str(FitnessServer.row("customers", "CustomerUserId", TestApp.CUSTOMER_ID), "DeviceToken")));
    }
}
