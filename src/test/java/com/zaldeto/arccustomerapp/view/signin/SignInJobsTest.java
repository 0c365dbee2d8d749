/*
 * Drives the sign-in screen under Robolectric from a reset app with a branch chosen, fills its
 * fields, submits and checks where the app went next, what it saved in preferences and what the
 * server now holds. submitAndAwaitNext returns the Intent the screen started, or null when it
 * showed an alert instead, so each test asserts on the path it expects.
 */
package com.zaldeto.arccustomerapp.view.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.chatbot.FitBotActivity;

import java.time.Duration;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in and signing up against the server, as the splash and the walkthrough open the screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Built again in setUp for every test and shared by the helpers below.
     */
    private ArcSignIn screen;

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.chooseBranch();
        // The screen opens in sign-in mode; the sign-up tests switch mode with btnSwitchMode.
        screen = Robolectric.buildActivity(ArcSignIn.class, new Intent().putExtra("isSignIn", true)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Intent submitAndAwaitNext() {
        screen.findViewById(R.id.btnSubmit).performClick();
        // The wait ends on either outcome: the screen finishing after a success, or an alert
        // carrying the server's message.
        TestApp.await(() -> screen.isFinishing() || TestApp.alert() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private String alertMessage() {
        return shadowOf(TestApp.alert()).getMessage().toString();
    }

    @Test
    public void signingInStoresTheCustomerOpensTheDashboardAndALaterLaunchGoesStraightThere() {
        type(R.id.mobileEdtTxt, TestApp.MOBILE);
        assertEquals(AppHomePageActitvity.class.getName(), submitAndAwaitNext().getComponent().getClassName());
        assertEquals(TestApp.CUSTOMER_ID, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, ""));
        assertTrue(AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false));
        // A new launch from the splash, idled for two seconds, has to go straight to the dashboard
        // using the stored login.
        android.app.Activity splash = TestApp.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppHomePageActitvity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidNumberIsRefusedOnTheScreenAndAnUnknownOneShowsTheServersMessage() {
        type(R.id.mobileEdtTxt, "98765");
        // A five-digit number fails on the screen itself: the field gets an error and no alert
        // appears.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.mobileEdtTxt)).getError());
        assertNull(TestApp.alert());
        type(R.id.mobileEdtTxt, "9000000001");
        // An unknown number starts no screen, shows the server's message and stores no user id.
        assertNull(submitAndAwaitNext());
        assertEquals("No customer with this mobile number; please sign up", alertMessage());
        assertEquals("", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, ""));
    }

    @Test
    public void signingUpAddsTheCustomerAndSignsIn() {
        screen.findViewById(R.id.btnSwitchMode).performClick();
        type(R.id.firstNameEdtTxt, "Arjun");
        type(R.id.lastNameEdtTxt, "Rao");
        type(R.id.mobileEdtTxt, "9123456780");
        type(R.id.emailEdtTxt, "arjun@example.com");
        type(R.id.dobEdtTxt, "01/01/1990");
        // The gender button is clicked last; the server row then records "female" for the new
        // customer.
        screen.findViewById(R.id.femaleBtn).performClick();
        assertEquals(FitBotActivity.class.getName(), submitAndAwaitNext().getComponent().getClassName());
        // The new customer is found on the server through the id that sign-up saved in the
        // preferences.
        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "");
        assertEquals("Arjun", FitnessServer.str(FitnessServer.row("customers", "CustomerUserId", id), "CustomerFirstName"));
        assertEquals("female", FitnessServer.str(FitnessServer.row("customers", "CustomerUserId", id), "CustomerGender"));
    }

    @Test
    public void signingUpWithATakenMobileShowsTheServersMessage() {
        screen.findViewById(R.id.btnSwitchMode).performClick();
        type(R.id.firstNameEdtTxt, "Arjun");
        type(R.id.mobileEdtTxt, TestApp.MOBILE);
        // A number that is already registered starts no screen and shows the server's message.
        assertNull(submitAndAwaitNext());
        assertEquals("This mobile number is already registered", alertMessage());
    }
}
