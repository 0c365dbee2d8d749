/*
 * Walks the first screens a new user meets against the test server: the branch listing, loaded
 * normally, after returning, or failing. It also covers choosing a branch, which stores it and
 * leads through the splash to the walkthrough; the three-slide walkthrough ending at sign-in;
 * launching offline; and the brand video screen. Most tests reach the listing through listing(),
 * and they wait on asynchronous server answers with TestApp.await.
 */
package com.zaldeto.arccustomerapp.view.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;

import java.time.Duration;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Branch listing, branch choice, walkthrough, offline launch and the brand video, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StarterJobsTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    /**
     * Unlike LaunchTest, this reads the splash's next started activity without advancing the
     * looper, so the splash must already have started the listing. setup then drives that
     * activity, built from the same intent, through create, start and resume.
     */
    private FCListingActivity listing() {
        Activity splash = TestApp.launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FCListingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FCListingActivity.class, next).setup().get();
    }

    @Test
    public void firstLaunchListsTheServersBranches() {
        RecyclerView list = listing().findViewById(R.id.fcList);
        // The branch list loads asynchronously, so the test waits until the adapter holds exactly
        // as many rows as the server's branches table.
        TestApp.await(() -> list.getAdapter().getItemCount() == FitnessServer.rows("branches").size());
        // A RecyclerView creates its row views only during layout; without measure and layout,
        // getChildAt(0) gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Indiranagar", ((TextView) list.getChildAt(0).findViewById(R.id.branchTxt)).getText().toString());
    }

    @Test
    public void aBranchListArrivingWhileTheScreenIsAwayShowsOnReturn() {
        // The listing comes back from TestApp.backAfterItsAnswer with a null intent, and the full
        // list must still appear.
        RecyclerView list = TestApp.backAfterItsAnswer(FCListingActivity.class, null).get().findViewById(R.id.fcList);
        TestApp.await(() -> list.getAdapter().getItemCount() == FitnessServer.rows("branches").size());
    }

    @Test
    public void aFailedBranchListShowsTheAlert() {
        // Stopping the server before the listing opens makes its branch request fail, which should
        // bring up the INTERNET ERROR alert.
        FitnessServer.stop();
        listing();
        TestApp.await(() -> TestApp.alert() != null);
        assertEquals("INTERNET ERROR", shadowOf(TestApp.alert()).getTitle().toString());
    }

    @Test
    public void choosingABranchGoesOnToTheSplashWithThatBranch() {
        FCListingActivity listing = listing();
        RecyclerView list = listing.findViewById(R.id.fcList);
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Clicking the first row is expected to store that branch's key and name in SessionStore,
        // then start the splash.
        list.getChildAt(0).findViewById(R.id.listItem).performClick();
        assertEquals(TestApp.BRANCH_KEY, SessionStore.getInstance().getApiKey());
        assertEquals("Indiranagar", SessionStore.getInstance().getFcBranch());
        Intent splash = shadowOf(listing).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        // Building the splash from that intent copies the stored key into AppConfig.apiKey. With a
        // branch but no signed-in customer, the splash moves on to the walkthrough, not the
        // dashboard.
        assertEquals(TestApp.BRANCH_KEY, AppConfig.apiKey);
        assertEquals(AppWalkThroughActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWalkthroughShowsThreeSlidesKeepsTheCentreAndFinishesToSignIn() {
        // The branch key is set directly, skipping the listing. The walkthrough then fetches the
        // centre's info asynchronously, and the wait ends once AppApplication.centerInfo is filled
        // and the centre's latitude has reached AppConfig.
        SessionStore.getInstance().setApiKey(TestApp.BRANCH_KEY);
        AppWalkThroughActivity walk = Robolectric.buildActivity(AppWalkThroughActivity.class).setup().get();
        TestApp.await(() -> AppApplication.centerInfo != null);
        assertEquals("12.9719", AppConfig.fcLat);
        ViewPager pager = walk.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        View next = walk.findViewById(R.id.nextBtn);
        View finish = walk.findViewById(R.id.finishBtn);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Two clicks from slide 0 land on index 2, the last of three. There, next is hidden and
        // finish is shown.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());
        // Finishing records the walkthrough as done in AppPrefs, then opens ArcSignIn with
        // isSignIn set to true.
        finish.performClick();
        assertTrue(AppPrefs.getInstance().getBoolean(AppPrefs.KEY_WALK_THRU_DONE, false));
        Intent signIn = shadowOf(walk).getNextStartedActivity();
        assertEquals(ArcSignIn.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("isSignIn", false));
    }

    @Test
    public void offlineAtLaunchShowsInternetUnavailable() {
        TestApp.chooseBranch();
        SessionStore.getInstance().setFcLat("");
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the ConnectivityManager shadow report no connection. The
        // splash then shows its Internet Unavailable alert without the looper being advanced.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestApp.launch();
        AlertDialog dialog = TestApp.alert();
        assertEquals("Internet Unavailable", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theBrandVideoScreenIsRegisteredAndShowsItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException for an activity the manifest does not
        // declare, which fails the test; this line is the "registered" check.
        app.getPackageManager().getActivityInfo(new ComponentName(app, BrandVideoActivity.class), 0);
        Activity video = Robolectric.buildActivity(BrandVideoActivity.class).setup().get();
        // After one second on the main looper, the content frame must hold at least one child,
        // which shows that a layout was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((ViewGroup) video.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
