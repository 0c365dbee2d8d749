/*
 * Checks the centre's page, FCInfoActivity, against FitnessServer, along with the screens it leads
 * to. centre builds the page with the sign-up extras and waits for AppApplication.centerInfo. The
 * tests read its fields, count its lists, and follow the intents its buttons start, using the
 * small helpers text, rows and click. They also cover a signed-out visitor, logging out, a failed
 * load with retry, timings, rules and notices including empty lists, and the plans screen being
 * registered.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.zaldeto.arccustomerapp.view.starter.FCListingActivity;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The centre's page, its timings, the rules and notices, and the plans screen, against the server. */
@RunWith(RobolectricTestRunner.class)
public class CentreJobsTest {

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /** The page as the dashboard's membership gate opens it, once the server's info has arrived. */
    private FCInfoActivity centre(boolean membershipGate) {
        // The one flag sets both isFromSignUp and showMembershipBtn; "from" is always "signup".
        Intent intent = new Intent().putExtra("from", "signup").putExtra("isFromSignUp", membershipGate).putExtra("showMembershipBtn", membershipGate);
        FCInfoActivity page = Robolectric.buildActivity(FCInfoActivity.class, intent).setup().get();
        // Waits on the static centerInfo rather than a view, so the page's fields are filled by
        // the time it returns.
        TestApp.await(() -> AppApplication.centerInfo != null);
        return page;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A list with no adapter counts as zero rows, so a caller can poll before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns the intent the click started, or null if none was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theCentrePageShowsTheServersInfoAndItsRowsAndButtonsLeadOn() {
        FCInfoActivity page = centre(true);
        assertEquals("Peak Fitness", text(page, R.id.fcName));
        assertEquals("Stronger every visit", text(page, R.id.fcTagLine));
        assertTrue(text(page, R.id.fcAddress).contains("HAL 2nd Stage Bengaluru-560038"));
        assertTrue(text(page, R.id.aboutUs).startsWith("A full gym"));
        assertEquals("Gym", text(page, R.id.services));
        assertEquals(4, rows(page, R.id.facilities));
        assertEquals(3, rows(page, R.id.gallery));
        assertEquals(2, rows(page, R.id.socials));
        assertEquals(3, rows(page, R.id.trainers));
        assertEquals(View.VISIBLE, page.findViewById(R.id.trainersL).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnWebsite).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.signUpCard).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyMembershipCard).getVisibility());
        // The directions and location buttons give the same geo URI.
        assertEquals("geo:12.9719,77.6412", click(page, R.id.btnDirections).getDataString());
        assertEquals("geo:12.9719,77.6412", click(page, R.id.locationBtn).getDataString());
        assertEquals(FCTimingsActivity.class.getName(), click(page, R.id.btnTiming).getComponent().getClassName());
        assertEquals(ClientTestimonials.class.getName(), click(page, R.id.btnTestimonials).getComponent().getClassName());
        assertEquals(TrainersListActivity.class.getName(), click(page, R.id.btnTrainers).getComponent().getClassName());
        assertEquals(SubscriptionCategoryActivity.class.getName(), click(page, R.id.services).getComponent().getClassName());
        page.findViewById(R.id.callBtn).performClick();
        // The call button shows a list dialog; its first item is the centre's number.
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("9880001001", chooser.getListView().getAdapter().getItem(0));
    }

    @Test
    public void aSignedOutVisitorGetsTheSignUpCardAndNoMembershipCard() {
        // With preferences reset, the page shows the sign-up card instead of the membership card.
        AppPrefs.getInstance().resetPreferences();
        FCInfoActivity page = centre(true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.signUpCard).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.buyMembershipCard).getVisibility());
        assertEquals(ArcSignIn.class.getName(), click(page, R.id.signUpCard).getComponent().getClassName());
    }

    @Test
    public void loggingOutClearsTheCustomerAndReturnsToSignIn() {
        FCInfoActivity page = centre(true);
        page.findViewById(R.id.btnLogout).performClick();
        // Confirms the logout alert, then idles so the work posted by the confirm runs before the
        // checks.
        TestApp.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, ""));
        // After logout, the API key is back to the branch key.
        assertEquals(TestApp.BRANCH_KEY, SessionStore.getInstance().getApiKey());
        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals(ArcSignIn.class.getName(), signIn.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheSnackbarAndRetryLoads() {
        SessionStore.getInstance().setApiKey("not-a-branch-key");
        FCInfoActivity page;
        synchronized (FitnessServer.class) { // another screen builds its repository before this page's answer comes
            page = Robolectric.buildActivity(FCInfoActivity.class).setup().get();
            Robolectric.buildActivity(FCListingActivity.class).setup();
        }
        View decor = page.getWindow().getDecorView();
        TestApp.await(() -> decor.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Unable to load data", ((TextView) decor.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The key is restored before Retry, so the reload succeeds.
        SessionStore.getInstance().setApiKey(TestApp.BRANCH_KEY);
        decor.findViewById(android.support.design.R.id.snackbar_action).performClick();
        TestApp.await(() -> AppApplication.centerInfo != null);
        assertEquals("Peak Fitness", text(page, R.id.fcName));
    }

    @Test
    public void timingsShowTheWeeksSlotsFromThePage() {
        FCInfoActivity page = centre(false);
        // The timings screen is built from the intent the page's button started, as it would be in
        // the app.
        FCTimingsActivity timings = Robolectric.buildActivity(FCTimingsActivity.class, click(page, R.id.btnTiming)).setup().get();
        RecyclerView list = timings.findViewById(R.id.list);
        assertEquals(7, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laying out at 480 by 1600 creates the row views, so getChildAt(0) is the Monday row.
        list.layout(0, 0, 480, 1600);
        assertEquals("Monday", ((TextView) list.getChildAt(0).findViewById(R.id.dayName)).getText().toString());
        assertEquals("10:00 to 14:00", ((TextView) list.getChildAt(0).findViewById(R.id.slot2)).getText().toString());
    }

    private FCRulesNoticesActivity rulesOrNotices(String type) {
        FCRulesNoticesActivity screen = Robolectric.buildActivity(FCRulesNoticesActivity.class, new Intent().putExtra("type", type)).setup().get();
        // Waits until either rows arrive or the empty text shows.
        TestApp.await(() -> rows(screen, R.id.recyclerView) > 0 || screen.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String firstRow(Activity screen, int id) {
        // The list is always R.id.recyclerView; id picks the TextView inside the first row.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void rulesAndNoticesShowTheirOwnTitlesAndDescriptions() {
        FCRulesNoticesActivity rules = rulesOrNotices("RULES");
        assertEquals("Gym Rules", text(rules, R.id.navBarTitle));
        assertEquals(4, rows(rules, R.id.recyclerView));
        assertEquals("Carry a towel", firstRow(rules, R.id.txtTitle));
        assertEquals("Wipe the benches and machines after use.", firstRow(rules, R.id.txtDescription));
        FCRulesNoticesActivity notices = rulesOrNotices("NOTICES");
        assertEquals("Steam room maintenance", firstRow(notices, R.id.txtTitle));
        assertEquals("The steam room is closed on Monday mornings for cleaning.", firstRow(notices, R.id.txtDescription));
    }

    @Test
    public void emptyRulesAndNoticesSayNoneWereFound() {
        // Clearing the server's rows makes both screens load empty lists.
        FitnessServer.rows("rules").clear();
        FitnessServer.rows("notices").clear();
        assertEquals("No Rules found", text(rulesOrNotices("RULES"), R.id.emptyText));
        assertEquals("No Notices found", text(rulesOrNotices("NOTICES"), R.id.emptyText));
    }

    @Test
    public void thePlansScreenIsRegisteredAndShowsItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the activity is not in the manifest,
        // failing the test.
        app.getPackageManager().getActivityInfo(new ComponentName(app, PlansActivity.class), 0);
        Activity plans = Robolectric.buildActivity(PlansActivity.class).setup().get();
        // A child under the content view shows the activity set its layout.
        assertTrue(((ViewGroup) plans.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
