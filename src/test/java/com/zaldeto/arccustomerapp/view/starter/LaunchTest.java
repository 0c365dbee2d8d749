/*
 * Checks where the launcher sends a user, based on what is stored: with nothing stored it opens
 * the branch listing, and after TestApp.signIn it opens the dashboard. Each test starts from
 * TestApp.fresh, launches, advances the main looper, then reads the activity the splash started
 * next.
 */
package com.zaldeto.arccustomerapp.view.starter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app started from its launcher routes by what is stored: no branch, or a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    private Intent launch() {
        Activity started = TestApp.launch();
        // Asserting the launched activity first means a routing failure is not mistaken for a
        // different launcher activity.
        assertEquals(SplashScreen.class, started.getClass());
        // Advancing the main looper two seconds runs whatever the splash posted with a delay up to
        // that long, so its onward start has been recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(started).getNextStartedActivity();
    }

    @Test
    public void withNoBranchTheLauncherOpensTheBranchListing() {
        assertEquals(FCListingActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withABranchAndASignedInCustomerTheLauncherOpensTheDashboard() {
        // Sign-in happens before launch, so the splash sees the stored customer when it decides
        // where to go.
        TestApp.signIn();
        assertEquals(AppHomePageActitvity.class.getName(), launch().getComponent().getClassName());
    }
}
