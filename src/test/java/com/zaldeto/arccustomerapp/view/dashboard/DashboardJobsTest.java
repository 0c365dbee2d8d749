/*
 * Checks the dashboard against the server replacement's seed data, each test starting from fresh
 * state with the seeded customer signed in on the data as shipped. Tests edit server rows before
 * opening the screen to choose what it loads: feature flags that pick the bottom tabs, a customer
 * moved to another branch so the load fails, an ended membership, a refused licence, an inactive
 * branch or a blocked customer. open builds and resumes a new dashboard each time, replacing both
 * fields, and TestApp.await runs the main looper until a condition about the screen holds.
 */
package com.zaldeto.arccustomerapp.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;

import java.util.Map;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard: tabs from the server's feature flags, the membership gate, retry and the daily re-check. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Kept so a test can pause and resume the same dashboard.
     */
    private ActivityController<AppHomePageActitvity> controller;
    private AppHomePageActitvity dashboard;

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signInOnShippedData();
    }

    private Map<String, Object> customer() {
        // The seeded customer's server row; edits to the returned map change what the server
        // answers later calls with.
        return FitnessServer.row("customers", "CustomerUserId", TestApp.CUSTOMER_ID);
    }

    private void open() {
        controller = Robolectric.buildActivity(AppHomePageActitvity.class).setup();
        dashboard = controller.get();
    }

    private BottomNavigationView bar() {
        return dashboard.findViewById(R.id.bottomNavigationView);
    }

    /**
     * Tab titles joined with single spaces, e.g. "Home Fitness Chat Settings".
     */
    private String tabs() {
        Menu menu = bar().getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) titles.append(menu.getItem(i).getTitle()).append(' ');
        return titles.toString().trim();
    }

    private boolean errorShown() {
        return dashboard.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the latest dialog; tests reset the shadow's dialogs before reopening so an
     * earlier closing dialog can't satisfy this check.
     */
    private boolean closingDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView description = dialog == null ? null : dialog.findViewById(R.id.txtDescription);
        return description != null && dialog.isShowing()
                && description.getText().toString().equals("Seems like the Gym has deactivated the app. Contact the Gym manager to learn more.");
    }

    @Test
    public void theFlagsBuildTheTabsWhichSwitchByHideAndShow() {
        TestApp.passChecks();
        open();
        // The tabs are built only once the flags reply arrives, so the menu is empty until then.
        TestApp.await(() -> bar().getMenu().size() > 0);
        assertEquals("Home Fitness Chat Settings", tabs());
        dashboard.findViewById(R.id.workout).performClick();
        // A condition already true just idles the looper once more so the tab switch completes.
        TestApp.await(() -> true);
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        // Switching tabs hides the home fragment (tag 1) and shows the workout one (tag 2) rather
        // than replacing it.
        assertTrue(fragments.findFragmentByTag("1").isHidden());
        assertFalse(fragments.findFragmentByTag("2").isHidden());

        // Turning off workout and chat on the first branch drops those two tabs on a newly opened
        // dashboard.
        FitnessServer.rows("branches").get(0).put("AllowWorkout", "0");
        FitnessServer.rows("branches").get(0).put("AllowChatbot", "0");
        open();
        TestApp.await(() -> bar().getMenu().size() > 0);
        assertEquals("Home Settings", tabs());
    }

    @Test
    public void flagsArrivingWhileTheDashboardIsInTheBackgroundBuildTheTabs() {
        TestApp.passChecks();
        // The flags reply lands while the dashboard is stopped and must still build the tabs once
        // it is brought back.
        controller = TestApp.backAfterItsAnswer(AppHomePageActitvity.class, null);
        dashboard = controller.get();
        TestApp.await(() -> bar().getMenu().size() > 0);
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsAgain() {
        TestApp.passChecks();
        // Pointing the customer at branch 2 makes the load fail; setting branch 1 back lets the
        // retry succeed.
        customer().put("BranchId", "2");
        open();
        TestApp.await(this::errorShown);
        assertEquals("Failed to load data from server. Please try again.", text(R.id.statusDescrptnTxt));
        customer().put("BranchId", "1");
        dashboard.findViewById(R.id.retryBtn).performClick();
        TestApp.await(() -> bar().getMenu().size() > 0);
        assertFalse(errorShown());
    }

    @Test
    public void theFlagsAreCheckedAgainOnceADayHasPassed() {
        TestApp.passChecks();
        // 25 hours back, just past one day since the last check.
        long dayAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        AppPrefs.getInstance().setLong("Features_API_Time_In_MilliSec", dayAgo);
        open(); // one load for the start, not a second from its first resume
        TestApp.await(() -> bar().getMenu().size() > 0);
        TestApp.awaitCalls();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // Blocked now, but the next resume is within a day of the last check, so no re-check and
        // no closing dialog is expected.
        customer().put("Blocked", "1");
        controller.pause().resume();
        TestApp.await(() -> true);
        assertFalse(closingDialogShown());
        // Backdating the check time again makes the next resume re-check and find the block.
        AppPrefs.getInstance().setLong("Features_API_Time_In_MilliSec", dayAgo);
        controller.pause().resume();
        TestApp.await(this::closingDialogShown);
        // The re-check stores a newer check time.
        assertTrue(AppPrefs.getInstance().getLong("Features_API_Time_In_MilliSec", 0) > dayAgo);
    }

    @Test
    public void withoutAnActiveMembershipTheCustomerIsSentToThePlansOrTheCentre() {
        TestApp.licence(); // the shipped Gym Monthly has ended
        open();
        // With the licence granted but the membership ended, the error view offers Browse Plans
        // and no tabs are built.
        TestApp.await(this::errorShown);
        assertEquals("Browse Plans", text(R.id.retryBtn));
        assertEquals(0, bar().getMenu().size());
        dashboard.findViewById(R.id.retryBtn).performClick();
        Intent plans = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SubscriptionCategoryActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen is asked to show its membership button.
        assertTrue(plans.getBooleanExtra("showMembershipBtn", false));

        // With no subscriptions and no visits for the customer, the dashboard is expected to
        // finish and open the centre info screen instead.
        FitnessServer.rows("subscriptions").clear();
        FitnessServer.rows("checkins").removeIf(visit -> TestApp.CUSTOMER_ID.equals(visit.get("CustomerUserId")));
        open();
        TestApp.await(dashboard::isFinishing);
        assertEquals(FCInfoActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnlicensedOrDeactivatedCentreOrABlockedCustomerGetsTheDialogThatClosesTheApp() {
        open(); // the data as shipped: the licence refused
        TestApp.await(this::closingDialogShown);
        assertEquals(0, bar().getMenu().size());
        TestApp.passChecks();
        // Licence and membership now pass, yet an inactive branch still gets the closing dialog.
        FitnessServer.rows("branches").get(0).put("Active", "0");
        // Clears recorded dialogs so the previous case's dialog isn't read as the new one.
        ShadowDialog.reset();
        open();
        TestApp.await(this::closingDialogShown);
        assertEquals(0, bar().getMenu().size());
        FitnessServer.rows("branches").get(0).put("Active", "1");
        // The branch active again but the customer blocked: the third case that must get the
        // closing dialog.
        customer().put("Blocked", "1");
        ShadowDialog.reset();
        open();
        TestApp.await(this::closingDialogShown);
        assertEquals(0, bar().getMenu().size());
    }
}
