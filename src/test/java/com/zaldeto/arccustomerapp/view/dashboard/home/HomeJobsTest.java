/*
 * Exercises the dashboard's home tab against FitnessServer: the home data it shows, check-in by QR
 * scan or by location, check-out and automatic check-out, the traffic card and traffic screen,
 * offers, feeds, the survey and the shortcuts. Tests arrange data by editing FitnessServer rows in
 * place, either before open() or before refresh(), which calls the home fragment's onRefresh.
 * open() waits until both the traffic card and the current task are filled, so later asserts see
 * loaded data. Results are checked through view text and through intents popped from the
 * activity's shadow. Check-ins are added through visit, which returns the live row so the server's
 * own changes can be read back.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.db.chart.view.ChartView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.calculators.CalculatorsListingActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainerProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainersListActivity;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.NotificationsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.ProfileStatisticsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.UserProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.CheckoutActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutListingActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The home tab against the server replacement: its data, check-in and check-out, traffic, offers and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Kept across open() calls so a second open() can pause and stop the earlier dashboard. Tests
     * also use it to stop, restart and resume the dashboard around the scanner.
     */
    private ActivityController<AppHomePageActitvity> controller;
    /**
     * The dashboard now open; text, shown, clicked, opened and item all read from it.
     */
    private Activity screen;

    /**
     * Each test resets TestApp and signs in, since tests edit server rows such as checkins, offers
     * and subscriptions.
     */
    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /** The dashboard after sign-in, once the home data and the traffic card are shown. */
    private void open() {
        // Pauses and stops the previous dashboard before building a new one, so only the latest
        // instance is resumed when a test opens the screen twice.
        if (controller != null) controller.pause().stop();
        controller = Robolectric.buildActivity(AppHomePageActitvity.class).setup();
        screen = controller.get();
        // The traffic text starts with an asterisk once it is filled, in the form "*2 people are
        // working out now" seen later. The current task must also be non-empty.
        TestApp.await(() -> screen.findViewById(R.id.trafficDetails) != null && text(R.id.trafficDetails).startsWith("*")
                && !text(R.id.txtCurrentTask).isEmpty());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks, calls TestApp.await with a condition that is already true, then pops the next
     * started intent. The result is null if the click started nothing.
     */
    private Intent clicked(View view) {
        view.performClick();
        TestApp.await(() -> true);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns the class name of the screen the view opens. It throws if the click started nothing.
     */
    private String opened(int id) {
        return clicked(screen.findViewById(id)).getComponent().getClassName();
    }

    /**
     * Scrolls the list to the position and advances the main looper 20 ms per poll until a view is
     * attached there. It returns that row's container, which is the child the tests click.
     */
    private View item(int list, int position) {
        RecyclerView.LayoutManager items = ((RecyclerView) screen.findViewById(list)).getLayoutManager();
        items.scrollToPosition(position);
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return items.findViewByPosition(position) != null;
        });
        return items.findViewByPosition(position).findViewById(R.id.container);
    }

    /**
     * Adds an open check-in, with an empty CheckoutTime, to the server's checkins rows and returns
     * the same map for later edits or reads. hoursAgo becomes whole minutes by truncation: 1.5
     * gives 90, 0.01 gives 0, and 0 starts the visit now.
     */
    private static Map<String, Object> visit(double hoursAgo, String customer, String gender) {
        Map<String, Object> visit = FitnessServer.obj("CheckedInId", FitnessServer.nextId("checkins", "CheckedInId"), "CustomerUserId", customer,
                "BranchId", "1", "Gender", gender, "CheckinTime", FitnessServer.fmt(LocalDateTime.now().minusMinutes((long) (hoursAgo * 60))),
                "CheckoutTime", "", "BodyPartIds", new ArrayList<>(), "CategoryId", "", "Notes", "");
        FitnessServer.rows("checkins").add(visit);
        return visit;
    }

    /** Hands the scanner a camera frame showing the code. */
    private static void scan(QRScanner scanner, String code) throws WriterException {
        // Encodes the text as a 200 × 200 QR bit matrix, one cell per frame pixel.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        // Fills a one-byte-per-pixel luminance frame row by row: index i is column i % 200 and row
        // i / 200, so i = 201 is column 1, row 1. A set module becomes 0 (dark) and an unset one
        // 255 (light).
        for (int i = 0; i < frame.length; i++) frame[i] = matrix.get(i % 200, i / 200) ? 0 : (byte) 255;
        // The frame goes straight to the scanner view as a 200 × 200 preview. The test fails at
        // once if the call returns false.
        assertTrue(((CodeScannerView) scanner.findViewById(R.id.scanner_view)).onPreviewFrame(frame, 200, 200));
    }

    /** Pull to refresh: the home tab is the swipe layout's listener. */
    private void refresh() {
        ((HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("1")).onRefresh();
    }

    @Test
    public void theHomeTabShowsTheServersHomeDataAndPullToRefreshReloadsIt() {
        // The customer row is edited in place. With WorkoutPlan emptied, the test expects the
        // no-workout task text.
        Map<String, Object> customer = FitnessServer.row("customers", "CustomerUserId", TestApp.CUSTOMER_ID);
        customer.put("WorkoutPlan", new ArrayList<>());
        // The profile picture URL comes from the same row, so the header image can load and is
        // expected to become a RoundedBitmapDrawable.
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_DP_URL, customer.get("CustomerProfilePic").toString());
        open();
        assertEquals("Welcome Priya", text(R.id.txtTitle));
        TestApp.await(() -> ((ImageView) screen.findViewById(R.id.rdUserImage)).getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals("No workout planned today; scan the QR code to check in", text(R.id.txtCurrentTask));
        assertTrue(shown(R.id.personalizeWOCard));
        assertEquals("CHECK IN", text(R.id.checkInQABtn));
        assertEquals("64", text(R.id.currentWeight));
        // The expected count is worked out from the server's checkins rows for this customer, so
        // it follows whatever that table holds.
        assertEquals(String.valueOf(FitnessServer.rows("checkins").stream().filter(v -> customer.get("CustomerUserId").equals(v.get("CustomerUserId"))).count()),
                text(R.id.totalWOChecks));
        assertEquals("Lose 5 kg", text(R.id.userGoalTxt));
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.statsDaysRV)).getAdapter().getItemCount());
        assertEquals("Peak Fitness is Open Now!", text(R.id.gymStatusTxt));
        assertEquals("1 new notification!", text(R.id.notificationTxt));
        assertEquals("Zumba at 1000", text(R.id.offerTitle));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.spRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.horizontalRV)).getAdapter().getItemCount());
        // These three sections are not part of what open() waits for, so they get their own wait.
        TestApp.await(() -> shown(R.id.verticalRV) && shown(R.id.sponsoredFeedRV) && shown(R.id.surveyView));
        assertEquals("From the front desk", text(R.id.sponsoredFeedTitle));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.verticalRV)).getAdapter().getItemCount());
        assertEquals("How was your last workout?", text(R.id.txtSurveyTitle));

        // Changes the row the server serves, then pulls to refresh; the new weight appearing shows
        // the tab reloaded.
        customer.put("CustomerWeightKg", "62");
        refresh();
        TestApp.await(() -> text(R.id.currentWeight).equals("62"));
    }

    @Test
    public void aScannedEntryCodeChecksInAndSelectsTheFitnessTab() throws WriterException {
        // The camera permission is granted before the button is pressed, so the scanner can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        screen.findViewById(R.id.checkInQABtn).performClick();
        // peek leaves the request in place, and its intent is used both to build the scanner and
        // to deliver the result back.
        Intent scan = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The dashboard is stopped while the scanner runs. It is then restarted, given the result
        // and resumed, in the order Android uses when a result returns.
        controller.pause().stop();
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class, scan).setup().get();
        scan(scanner, "PEAK-1-ENTRY");
        // The scanner finishes itself once it accepts the entry code, so its result code and
        // intent can then be read.
        TestApp.await(scanner::isFinishing);
        controller.restart();
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        controller.resume();
        TestApp.await(() -> text(R.id.txtCurrentTask).startsWith("Checked in at"));
        assertEquals("CHECK OUT", text(R.id.checkInQABtn));
        assertEquals(R.id.workout, ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        // The first intent started after the result is popped unchecked. The assertNull then shows
        // that nothing else was opened.
        shadowOf(screen).getNextStartedActivity();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void exerciseAndOtherCodesOpenWhatTheCodeSaysAndAnUnknownCodeIsReported() throws WriterException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each row gives the code text, the expected activity, the extra key and its expected
        // value. The poster's URL is read from the sixth qrCodes row (index 5).
        String[][] codes = {{"PEAK-CHEST-STATION", WorkoutListingActivity.class.getName(), "bodyPartId", "1"},
                {"PEAK-BENCH-101", WorkoutDetailsActivity.class.getName(), "excerciseId", "101"},
                {"PEAK-WARMUP-POSTER", ArcWebViewActivity.class.getName(), "url", FitnessServer.rows("qrCodes").get(5).get("Url").toString()}};
        for (String[] code : codes) {
            // A fresh scanner for each code, built without an intent, so no earlier result or
            // started intent carries over.
            QRScanner scanner = Robolectric.buildActivity(QRScanner.class).setup().get();
            scan(scanner, code[0]);
            // peek waits without removing the intent; getNextStartedActivity then pops it.
            TestApp.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
            Intent opened = shadowOf(scanner).getNextStartedActivity();
            assertEquals(code[1], opened.getComponent().getClassName());
            assertEquals(code[3], opened.getStringExtra(code[2]));
        }
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class).setup().get();
        scan(scanner, "NOT-A-PEAK-CODE");
        // The Snackbar text is looked up from the window's decor view and read once it exists.
        TestApp.await(() -> scanner.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Something went wrong!. Try again.", ((TextView) scanner.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void checkOutOpensTheSummaryAndTheServersAutoCheckOutShowsIt() {
        // A five-hour-old open visit: opening the dashboard starts CheckoutActivity on its own,
        // with autocheckout true, and leaves the button at CHECK IN.
        Map<String, Object> forgotten = visit(5, TestApp.CUSTOMER_ID, "female");
        open();
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(forgotten.get("CheckedInId"), summary.getStringExtra("checkInID"));
        assertTrue(summary.getBooleanExtra("autocheckout", false));
        assertEquals("CHECK IN", text(R.id.checkInQABtn));

        // A one-hour-old visit stays open, so the automatic check-out happens somewhere between
        // one and five hours of age. Tapping CHECK OUT opens the summary without the autocheckout
        // extra, and the server stamps CheckoutTime on this same row.
        Map<String, Object> visit = visit(1, TestApp.CUSTOMER_ID, "female");
        open();
        assertEquals("CHECK OUT", text(R.id.checkInQABtn));
        screen.findViewById(R.id.checkInQABtn).performClick();
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(visit.get("CheckedInId"), summary.getStringExtra("checkInID"));
        assertFalse(summary.hasExtra("autocheckout"));
        assertFalse(visit.get("CheckoutTime").toString().isEmpty());
        assertEquals("CHECK IN", text(R.id.checkInQABtn));
    }

    /**
     * Feeds a GPS fix stamped with the current time through the shadow LocationManager, then
     * advances the main looper three seconds so the screen can react.
     */
    private void locateAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The coordinates here are expected to fall inside the centre's check-in radius, and those in
     * the next test outside it.
     */
    @Test
    public void withinTheRadiusTheLocationPromptChecksIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        // The detection banner is already shown before any location arrives, once the location
        // permission is granted.
        assertTrue(shown(R.id.acDetectionLayout));
        locateAt(12.97195, 77.64125);
        // TestApp.alert is expected to return the shown prompt here and, in the next test, null
        // when none appears.
        AlertDialog prompt = TestApp.alert();
        assertEquals("Auto Check In", shadowOf(prompt).getTitle());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> text(R.id.txtCurrentTask).startsWith("Checked in at"));
        assertEquals(R.id.workout, ((BottomNavigationView) screen.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }

    @Test
    public void outsideTheRadiusNothingHappens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        locateAt(12.9352, 77.6245);
        assertNull(TestApp.alert());
        assertFalse(shown(R.id.acLayout));
        assertEquals("CHECK IN", text(R.id.checkInQABtn));
    }

    @Test
    public void theTrafficCardRefreshesAndTheTrafficScreenRedrawsBySession() {
        // The table is cleared so that the counts below come only from these visits.
        FitnessServer.rows("checkins").clear();
        // An empty customer id makes these other customers' visits, and hoursAgo 0 starts them
        // now.
        visit(0, "", "male");
        Map<String, Object> lastWeek = visit(0, "", "female");
        // The female visit is moved eight days back, 18:00 to 19:00, so the live count starts at
        // one male and no females.
        lastWeek.put("CheckinTime", FitnessServer.fmt(LocalDateTime.now().minusDays(8).withHour(18)));
        lastWeek.put("CheckoutTime", FitnessServer.fmt(LocalDateTime.now().minusDays(8).withHour(19)));
        open();
        assertEquals("1", text(R.id.maleCount));
        assertEquals("0", text(R.id.femaleCount));
        visit(0, "", "female");
        // A third visit is added and the looper advanced past a minute. By then the card is
        // expected to have reloaded and show one female and two people in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestApp.await(() -> text(R.id.femaleCount).equals("1"));
        assertEquals("*2 people are working out now", text(R.id.trafficDetails));

        Intent traffic = clicked(screen.findViewById(R.id.fcTrafficCard));
        controller.pause().stop();
        // A first traffic screen is opened with the dashboard stopped and waited on until its bar
        // chart has data. It is then destroyed, and a second instance is built from the same
        // intent for the asserts.
        ActivityController<FCTrafficActivity> away = TestApp.backAfterItsAnswer(FCTrafficActivity.class, traffic);
        ChartView shown = away.get().findViewById(R.id.horizontalBarChart);
        TestApp.await(() -> shown.getData().size() > 0);
        away.pause().stop().destroy();
        FCTrafficActivity stats = Robolectric.buildActivity(FCTrafficActivity.class, traffic).setup().get();
        ChartView bars = stats.findViewById(R.id.horizontalBarChart);
        TestApp.await(() -> bars.getData().size() > 0);
        assertEquals("2", ((TextView) stats.findViewById(R.id.totalCount)).getText().toString());
        assertEquals(8, ((ChartView) stats.findViewById(R.id.chart)).getData().get(0).size());
        // getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so subtracting 1 gives the bar index 0
        // to 6; a Wednesday gives 2.
        int day = LocalDateTime.now().minusDays(8).getDayOfWeek().getValue() - 1;
        assertEquals(0f, bars.getData().get(0).getValue(day), 0f);
        stats.onContextItemSelected(new RoboMenuItem().setTitle("Evening"));
        assertEquals("Evening", ((TextView) stats.findViewById(R.id.sessionTxt)).getText().toString());
        // The eight-days-old 18:00 visit adds nothing under the default session but gives 0.25 for
        // its day once Evening is chosen.
        assertEquals(0.25f, bars.getData().get(0).getValue(day), 0f);
    }

    @Test
    public void offerAndCardTapsOpenWhatTheirActionTypeNames() {
        open();
        // The same offer row is rewritten and refreshed for each Link value. Its Title is set to
        // that value so the wait knows the card has been bound again.
        Map<String, Object> offer = FitnessServer.rows("offers").get(0);
        offer.put("WebURL", "http://localhost/offer");
        offer.put("AppendData", "1");
        offer.put("TrainerId", "11");
        String[][] actions = {{"WEB", ArcWebViewActivity.class.getName()}, {"TRAINERS_LIST", TrainersListActivity.class.getName()},
                {"TRAINER_PROFILE", TrainerProfileActivity.class.getName()}, {"SUBSCRIPTIONS", FCMembershipsActivity.class.getName()},
                {"SERVICES", SubscriptionCategoryActivity.class.getName()}};
        for (String[] action : actions) {
            offer.put("Link", action[0]);
            offer.put("Title", action[0]);
            refresh();
            TestApp.await(() -> text(R.id.offerTitle).equals(action[0]));
            Intent opened = clicked(screen.findViewById(R.id.offerLayout));
            assertEquals(action[1], opened.getComponent().getClassName());
            if (action[0].equals("WEB")) {
                // With AppendData set, the WEB target URL gets the customer, offer id and Auth
                // parameters appended.
                assertEquals("http://localhost/offer?CustomerUserId=1001&Id=61&Auth=" + TestApp.BRANCH_KEY, opened.getStringExtra("url"));
            }
            if (action[0].equals("TRAINER_PROFILE")) assertEquals("11", opened.getStringExtra("TrainerId"));
        }
        offer.put("Link", "WEB");
        offer.put("Title", "WEB");
        // With IsExternalLink set, the same WEB offer opens through ACTION_VIEW outside the app
        // instead of the in-app web view.
        offer.put("IsExternalLink", "1");
        refresh();
        TestApp.await(() -> text(R.id.offerTitle).equals("WEB"));
        assertEquals(Intent.ACTION_VIEW, clicked(screen.findViewById(R.id.offerLayout)).getAction());

        // The first vertical feed opens in the app with the parameters added to its WebURL. The
        // second horizontal item opens outside the app.
        Intent blog = clicked(item(R.id.verticalRV, 0));
        assertEquals(FitnessServer.rows("feeds").get(0).get("WebURL") + "?CustomerUserId=1001&Id=81&Auth=" + TestApp.BRANCH_KEY, blog.getStringExtra("url"));
        Intent outside = clicked(item(R.id.horizontalRV, 1));
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // After the two feed taps, the server's clicks table is expected to hold exactly two rows.
        TestApp.await(() -> FitnessServer.rows("clicks").size() == 2);
    }

    @Test
    public void theSurveyAnswerIsSentAndConfirmed() {
        open();
        TestApp.await(() -> shown(R.id.surveyView));
        // The positive answer is sent with ChoiceId 1. The thank-you text shows at once, before
        // the next question loads.
        screen.findViewById(R.id.positiveTxt).performClick();
        assertEquals("Thank you for your response!!! ", text(R.id.txtSurveyTitle));
        TestApp.await(() -> text(R.id.txtSurveyTitle).equals("Is the gym too crowded in the evening?"));
        assertEquals("1", FitnessServer.rows("surveyAnswers").get(0).get("ChoiceId"));
        screen.findViewById(R.id.negativeTxt).performClick();
        // After the negative answer on the second question, the looper is advanced 500 ms per poll
        // until the survey view hides.
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !shown(R.id.surveyView);
        });
        assertEquals("2", FitnessServer.rows("surveyAnswers").get(1).get("ChoiceId"));
    }

    @Test
    public void theShortcutsAndTheExpiringSubscriptionCardOpenTheirScreens() {
        // A subscription ending in three days makes the expiring-subscription card appear.
        FitnessServer.rows("subscriptions").get(0).put("EndDate", FitnessServer.fmt(LocalDateTime.now().plusDays(3)));
        open();
        assertEquals(CalculatorsListingActivity.class.getName(), opened(R.id.calculatorsQABtn));
        assertEquals(ProfileStatisticsActivity.class.getName(), opened(R.id.statsQABtn));
        assertEquals(NotificationsActivity.class.getName(), opened(R.id.notificationBtn));
        assertEquals(UserProfileActivity.class.getName(), opened(R.id.rdUserImage));
        assertTrue(shown(R.id.subscriptionExpireAlertCard));
        assertEquals(UserSubscriptionsActivity.class.getName(), opened(R.id.subscriptionExpireAlertCard));
    }
}
