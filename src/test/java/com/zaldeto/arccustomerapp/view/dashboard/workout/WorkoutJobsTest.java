/*
 * Drives the workout screens under Robolectric: each test starts from a reset app with the
 * customer signed in, sometimes checks in from a built dashboard, opens a screen, waits on its
 * lists or views, and then asserts on shown text, started Intents and server rows. The helpers
 * share the dashboard controller field. started() pops the application's queue of started Intents
 * until one for the wanted class turns up, so opened() has to follow the click that launched that
 * screen. visit() looks up the server check-in row by AppApplication.checkInId, so a test must
 * check in before it uses visit().
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import static fitnessserver.FitnessServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.chatbot.FitBotActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainerProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.ProfileStatisticsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.log.LogWOActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutExercise;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Fitness tab and the workout screens, run from the dashboard against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {

    /**
     * Set only by dashboard(boolean) and kept so that a helper or test can pause, stop or resume
     * the dashboard it built.
     */
    private ActivityController<AppHomePageActitvity> dashboard;

    /**
     * Every test in the class starts from this state, including tests that never build the
     * dashboard.
     */
    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /** The dashboard as the signed-in customer sees it, checked in at the entrance if asked. */
    private Activity dashboard(boolean checkIn) {
        // setup() takes the activity through create, start and resume, so the dashboard begins its
        // loading here.
        dashboard = Robolectric.buildActivity(AppHomePageActitvity.class).setup();
        // The test goes on only after AppApplication.featureFlags has been set, so later checks
        // see a dashboard that has finished starting.
        TestApp.await(() -> AppApplication.featureFlags != null);
        if (checkIn) {
            // Checks in with the entrance code these tests use, with the dashboard activity as the
            // repository's context.
            new FitnessCenterRepository(dashboard.get()).checkIn("PEAK-1-ENTRY");
            // The check-in result comes back later, so the test polls AppApplication.checkedIn
            // before it returns; the checkInId set at this point is what visit() and several
            // Intents use.
            TestApp.await(() -> AppApplication.checkedIn);
        }
        return dashboard.get();
    }

    /** The dashboard checked in and covered by the screen the test opens next. */
    private void checkedIn() {
        dashboard(true);
        // Pausing and stopping puts the dashboard in the background, as happens when another
        // screen covers it.
        dashboard.pause().stop();
        // Drains every Intent started so far, so a later started() or opened() cannot pick up a
        // screen that the dashboard launched by itself.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard opened is left behind
        }
    }

    /** The next start of a screen of that class. */
    private static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // Pops Intents until one names the wanted class, and the Intents skipped on the way are
        // lost to later calls. When the queue runs dry, intent is null, getComponent() throws a
        // NullPointerException, and the test fails.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Builds the screen from the exact Intent the app started, so the activity gets the same
     * extras it would get in the app.
     */
    private static <T extends Activity> T opened(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Starts a screen with the test's own Intent; setClass fills in the component, so callers can
     * pass new Intent() that holds only extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are VISIBLE and attached, so a view
     * inside a hidden layout counts as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /**
     * position is the index of a laid-out child, not an adapter position, so it reaches only rows
     * that are on screen now.
     */
    private static void click(RecyclerView list, int position, int id) {
        list.getChildAt(position).findViewById(id).performClick();
    }

    /**
     * Clicks the positive button of the dialog that TestApp.alert() returns, then idles the main
     * looper so that work posted by the click runs before the test goes on.
     */
    private static void confirm() {
        AlertDialog dialog = TestApp.alert();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(Activity activity) {
        // Idles first so that a snackbar posted to the main looper is already in the window;
        // returns null when there is none, and callers can wait on that.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static Map<String, Object> visit() {
        // Only meaningful once a check-in has set AppApplication.checkInId.
        return row("checkins", "CheckedInId", AppApplication.checkInId);
    }

    /** The customer's plan on the server with (or without) today as a "Chest and arms" day. */
    private static void planToday(boolean planned) {
        // Today's weekday name in English, such as "Wednesday", is compared with each plan entry's
        // DayOfWeek.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<Object> plan = FitnessServer.list(row("customers", "CustomerUserId", TestApp.CUSTOMER_ID), "WorkoutPlan");
        // Any existing entry for today is removed first, so there is at most one after the add.
        // With planned false, today has no entry: the rest-day case.
        plan.removeIf(day -> today.equals(FitnessServer.cast(day).get("DayOfWeek")));
        if (planned) plan.add(FitnessServer.obj("DayOfWeek", today, "Name", "Chest and arms", "ExerciseIds", List.of("101", "102", "108")));
    }

    @Test
    public void theFitnessTabShowsTheLastWorkoutCategoriesSponsoredCardsAndBlogsOrTheError() {
        Activity home = dashboard(false);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.workout);
        RecyclerView blogs = home.findViewById(R.id.blogsRV);
        // Two blog rows are awaited before the other sections are read.
        TestApp.await(() -> blogs.getChildCount() == 2);
        assertEquals("Chest", text(home, R.id.lastWOName));
        assertEquals("Gym", ((TextView) ((RecyclerView) home.findViewById(R.id.activitiesRV)).getChildAt(0).findViewById(R.id.title)).getText());
        RecyclerView sponsored = home.findViewById(R.id.sponsoredFeedRV);
        // A positive width shows that the sponsored card has been laid out and not only bound.
        assertTrue(sponsored.getChildAt(0).findViewById(R.id.container).getWidth() > 0);
        assertEquals("Read up", text(home, R.id.blogTitle));

        // A user id the server does not know makes the next load fail. The pause and resume that
        // follow make the dashboard load again with that id.
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_ID, "999");
        dashboard.pause().resume();
        TestApp.await(() -> shown(home, R.id.errorLayout));
        assertEquals("Failed to connect with server!", snackbar(home));
    }

    @Test
    public void checkedInTheChosenBodyPartsStartAWorkoutThatTheServerLogs() {
        planToday(true);
        checkedIn();
        // An empty Intent opens the screen as the dashboard would, with no extras.
        Activity screen = open(WorkoutActivity.class, new Intent());
        RecyclerView parts = screen.findViewById(R.id.bodyPartList);
        TestApp.await(() -> parts.getChildCount() == 6);
        assertEquals("Total 1 are doing Legs workout", ((TextView) parts.getChildAt(2).findViewById(R.id.totalInfo)).getText());
        // Rows 0 and 2 become body-part ids "1" and "3" on the check-in row below, so each id here
        // is its row position plus one.
        click(parts, 0, R.id.dayCard);
        click(parts, 2, R.id.dayCard);
        // Because the customer is checked in, the button reads Start Workout; without a check-in
        // it reads Browse Workout.
        assertEquals("Start Workout", text(screen, R.id.btnStartWO));
        screen.findViewById(R.id.btnStartWO).performClick();
        confirm();

        Activity listing = opened(WorkoutListingActivity.class);
        // The chosen ids are stored as strings in the order they were picked.
        TestApp.await(() -> FitnessServer.strings(visit(), "BodyPartIds").equals(List.of("1", "3")));
        RecyclerView exercises = listing.findViewById(R.id.workoutsRecyclerView);
        TestApp.await(() -> exercises.getChildCount() == 4);
        assertEquals("Squat", ((TextView) exercises.getChildAt(2).findViewById(R.id.workoutTitle)).getText());
    }

    @Test
    public void notCheckedInTheBodyPartScreenBrowsesAndAsksAnUnplannedCustomerToPersonalise() {
        // Clearing the plan leaves the customer with no day at all. This test never calls
        // checkedIn(), so the customer is not checked in.
        FitnessServer.list(row("customers", "CustomerUserId", TestApp.CUSTOMER_ID), "WorkoutPlan").clear();
        Activity screen = open(WorkoutActivity.class, new Intent());
        RecyclerView parts = screen.findViewById(R.id.bodyPartList);
        TestApp.await(() -> parts.getChildCount() == 6);
        // Row 1 is the body part that shows up below as bodyPartId "2".
        click(parts, 1, R.id.dayCard);
        assertEquals("Browse Workout", text(screen, R.id.btnStartWO));
        screen.findViewById(R.id.btnStartWO).performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals("2", browse.getStringExtra("bodyPartId"));
        // With true as the default, the assert fails if the extra is missing, not only if it is
        // true.
        assertFalse(browse.getBooleanExtra("makeSilentCall", true));

        // With no plan, tapping today's card opens the chatbot and marks where it came from.
        screen.findViewById(R.id.todayWOCard).performClick();
        assertEquals("Home", started(FitBotActivity.class).getStringExtra("from"));

        // recreate() runs the destroy-and-create cycle of a configuration change; a single
        // fragment afterwards shows that the screen does not add a second copy.
        ActivityController<WorkoutActivity> turned = Robolectric.buildActivity(WorkoutActivity.class).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theWorkoutPlanShowsSevenDaysWithRestDaysAndADayOpensItsExercises() {
        Activity plan = open(WorkoutDaysActivity.class, new Intent());
        RecyclerView days = plan.findViewById(R.id.workoutDayRecyler);
        // Only more than one laid-out row is awaited, so the count of seven comes from the
        // adapter, because not every row has to be on screen.
        TestApp.await(() -> days.getChildCount() > 1);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("Chest and arms", ((TextView) days.getChildAt(0).findViewById(R.id.workoutName)).getText());
        // Row 1 is a day with no workout and shows the rest label.
        assertTrue(days.getChildAt(1).findViewById(R.id.restDayLabel).isShown());
        click(days, 0, R.id.dayCard);
        Intent day = shadowOf(plan).getNextStartedActivity();
        assertEquals("Chest and arms", day.getStringExtra("title"));
        @SuppressWarnings("unchecked")
        List<CustomerWorkoutExercise> exercises = (List<CustomerWorkoutExercise>) day.getBundleExtra("bundle").getSerializable("woData");
        assertEquals("Bench press", exercises.get(0).getExercise());
    }

    @Test
    public void todaysPlanShowsCardsTimerTipAndPromoAndChecksOutToTheSummary() {
        planToday(true);
        checkedIn();
        Map<String, Object> visit = visit();
        // The check-in is moved 120 minutes back both on the server row and in the app, so the
        // timer below should read 120 mins, or 121 if a minute boundary passes while the test
        // runs.
        visit.put("CheckinTime", FitnessServer.fmt(java.time.LocalDateTime.now().minusMinutes(120)));
        AppApplication.checkInTime = new java.util.Date(System.currentTimeMillis() - 120 * 60000); // as the home tab read it
        row("exercises", "ExerciseId", "108").put("ExerciseImage", ""); // an exercise with no picture
        Activity listing = open(WorkoutListingActivity.class, new Intent().putExtra("title", "Chest and arms").putExtra("checkInID", AppApplication.checkInId));
        RecyclerView exercises = listing.findViewById(R.id.workoutsRecyclerView);
        TestApp.await(() -> exercises.getChildCount() > 0 && shown(listing, R.id.tipLay));
        assertEquals("Bench press", ((TextView) exercises.getChildAt(0).findViewById(R.id.workoutTitle)).getText());
        // Position 2 is the third planned exercise, 108, whose image was emptied above. Scrolling
        // makes sure its view holder exists, and its image view is expected to be GONE.
        exercises.scrollToPosition(2);
        TestApp.await(() -> exercises.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.GONE, exercises.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.woImg).getVisibility());
        assertTrue(text(listing, R.id.txtWorkoutTime).matches("12[01] mins"));
        assertEquals("Log every set so your progress shows.", text(listing, R.id.tipDescription));
        listing.findViewById(R.id.upgradePlanLayout).performClick();
        // The upgrade promo opens the profile of trainer 31.
        assertEquals("31", started(TrainerProfileActivity.class).getStringExtra("TrainerId"));

        listing.findViewById(R.id.checkOutBtn).performClick();
        confirm();
        TestApp.await(() -> !AppApplication.checkedIn);
        // The visit row read before the check-out now has a non-empty CheckoutTime.
        assertFalse(visit.get("CheckoutTime").toString().isEmpty());
        Activity summary = opened(CheckoutActivity.class);
        TestApp.await(() -> shown(summary, R.id.rulesTxt));
        assertEquals("Record your Workout now", text(summary, R.id.btnRecordWO));
    }

    @Test
    public void aTipComesAsANotificationWhileTheListingIsPaused() {
        planToday(true);
        checkedIn();
        // A controller is kept here, not just the activity, so the test can pause the listing
        // later.
        ActivityController<WorkoutListingActivity> listing = Robolectric.buildActivity(WorkoutListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkoutListingActivity.class).putExtra("title", "Chest and arms")).setup();
        TestApp.await(() -> shown(listing.get(), R.id.tipLay));
        assertEquals("Drink water between sets.", text(listing.get(), R.id.tipDescription));
        listing.pause();
        // The check-in is moved 15 minutes earlier and the looper is idled for 16 minutes, so the
        // timed work runs while the listing is paused. The tip is then read from notification id
        // 888, not from tipLay.
        AppApplication.checkInTime = new java.util.Date(AppApplication.checkInTime.getTime() - 15 * 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        assertEquals("Rest 60 to 90 seconds between heavy sets.",
                shadowOf(notifications).getNotification(888).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void withNoPlanTodayTheListingShowsTheRestDay() {
        planToday(false);
        // The dashboard is built without checking in before the listing opens for a rest day.
        dashboard(false);
        Activity listing = open(WorkoutListingActivity.class, new Intent().putExtra("title", "Rest"));
        TestApp.await(() -> shown(listing, R.id.restDayLayout));
        assertFalse(shown(listing, R.id.workoutsLayout));
    }

    @Test
    public void aFailedCheckOutHidesTheLoaderAndSaysSo() {
        planToday(true);
        checkedIn();
        Activity listing = open(WorkoutListingActivity.class, new Intent().putExtra("title", "Chest and arms"));
        TestApp.await(() -> shown(listing, R.id.checkOutCard));
        // Giving the visit a CheckoutTime before the click is the only change this test makes to
        // the data before the check-out is expected to fail.
        visit().put("CheckoutTime", FitnessServer.now());
        listing.findViewById(R.id.checkOutBtn).performClick();
        confirm();
        TestApp.await(() -> snackbar(listing) != null);
        assertEquals("Failed to connect with server!", snackbar(listing));
        // After the failure the loader dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exerciseDetailsHideEmptySectionsAndAMissingIdSaysSo() {
        Activity details = open(WorkoutDetailsActivity.class, new Intent().putExtra("excerciseId", "102"));
        TestApp.await(() -> shown(details, R.id.container));
        assertEquals("Push-up", text(details, R.id.woName));
        assertEquals("Chest", text(details, R.id.woBodyPart));
        assertEquals("Bodyweight", text(details, R.id.woType));
        assertTrue(shown(details, R.id.woImg));
        assertEquals("Classic push-up.", text(details, R.id.woDescription).trim());
        // An exercise with no tips hides that section.
        assertFalse(shown(details, R.id.woTips));

        // With no exercise id, the screen shows its error snackbar and makes no load.
        Activity missing = open(WorkoutDetailsActivity.class, new Intent());
        assertEquals("Failed to load data", snackbar(missing));
    }

    @Test
    public void setsAreValidatedInOrderAddedEditedAndDeletedOnTheServer() {
        checkedIn();
        Activity log = open(LogWOActivity.class, new Intent().putExtra("excerciseId", "101").putExtra("title", "Bench press"));
        RecyclerView previous = log.findViewById(R.id.lastLogRV);
        RecyclerView current = log.findViewById(R.id.currentLogRV);
        TestApp.await(() -> previous.getChildCount() == 2);
        assertEquals("35 kg", ((TextView) previous.getChildAt(1).findViewById(R.id.weightTxt)).getText());

        log.findViewById(R.id.addNewSetBtn).performClick();
        View submit = log.findViewById(R.id.btnSubmitSet);
        // Submitting an empty form shows the reps error first. The checks then run in order: reps,
        // then weight unit (as a snackbar), then time.
        submit.performClick();
        assertEquals("Enter Reps", ((EditText) log.findViewById(R.id.etReps)).getError());
        ((EditText) log.findViewById(R.id.etReps)).setText("12");
        ((EditText) log.findViewById(R.id.etWeight)).setText("40");
        submit.performClick();
        assertEquals("Select Weight Unit", snackbar(log));
        ((Spinner) log.findViewById(R.id.spinnerWeight)).setSelection(1);
        submit.performClick();
        assertEquals("Enter Time", ((EditText) log.findViewById(R.id.etTime)).getError());
        ((EditText) log.findViewById(R.id.etTime)).setText("2");
        ((Spinner) log.findViewById(R.id.spinnerTime)).setSelection(1);
        submit.performClick();
        TestApp.await(() -> current.getChildCount() == 1);
        // Time spinner index 1 gives "2 min" for a time of 2.
        assertEquals("2 min", ((TextView) current.getChildAt(0).findViewById(R.id.timeTxt)).getText());
        // The new set row on the server carries the current check-in id.
        assertEquals(AppApplication.checkInId, row("sets", "Reps", "12").get("CheckedInId"));

        // Editing refills the form. Weight spinner index 2 then shows the weight as "40 lbs".
        click(current, 0, R.id.editBtn);
        ((EditText) log.findViewById(R.id.etReps)).setText("15");
        ((Spinner) log.findViewById(R.id.spinnerWeight)).setSelection(2);
        ((Spinner) log.findViewById(R.id.spinnerTime)).setSelection(1);
        submit.performClick();
        // The row count stays at one, so the edit replaces the set instead of adding one; the wait
        // lasts until the reps read 15.
        TestApp.await(() -> current.getChildCount() == 1 && "15".contentEquals(((TextView) current.getChildAt(0).findViewById(R.id.repsTxt)).getText()));
        assertEquals("40 lbs", ((TextView) current.getChildAt(0).findViewById(R.id.weightTxt)).getText());

        click(current, 0, R.id.deleteBtn);
        confirm();
        TestApp.await(() -> current.getChildCount() == 0);
        // After deletion no set with 15 reps is left on the server.
        assertEquals(null, row("sets", "Reps", "15"));

        Activity early; // submitted before the units have come
        // The screen is opened and the set submitted while this thread holds the monitor of
        // FitnessServer.class. The snackbar is read only after the lock is released, and the unit
        // check is expected to fail even though a weight was typed.
        synchronized (FitnessServer.class) {
            early = open(LogWOActivity.class, new Intent().putExtra("excerciseId", "101").putExtra("title", "Bench press"));
            early.findViewById(R.id.addNewSetBtn).performClick();
            ((EditText) early.findViewById(R.id.etReps)).setText("12");
            ((EditText) early.findViewById(R.id.etWeight)).setText("40");
            early.findViewById(R.id.btnSubmitSet).performClick();
        }
        assertEquals("Select Weight Unit", snackbar(early));
    }

    @Test
    public void afterCheckOutACategoryOrBodyPartsAreRecordedForTheCheckIn() {
        // Check-in 2004 starts with no workout recorded.
        Activity summary = open(CheckoutActivity.class, new Intent().putExtra("checkInID", "2004"));
        TestApp.await(() -> "You missed to record your workout".equals(text(summary, R.id.recordWOL)));
        summary.findViewById(R.id.btnRecordWO).performClick();
        Activity record = opened(TrackWOActivity.class);
        RecyclerView categories = record.findViewById(R.id.horizontalRV);
        TestApp.await(() -> categories.getChildCount() == 1);
        click(categories, 0, R.id.container);
        // Picking a category closes the record screen, and the check-in row then holds CategoryId
        // 21.
        TestApp.await(record::isFinishing);
        assertEquals("21", row("checkins", "CheckedInId", "2004").get("CategoryId"));

        // Opened again for the same check-in with showRecordedAlert set, the screen is used to
        // pick body parts instead of a category.
        Activity again = open(TrackWOActivity.class, new Intent().putExtra("checkInID", "2004").putExtra("showRecordedAlert", true));
        RecyclerView parts = again.findViewById(R.id.verticalRV);
        TestApp.await(() -> parts.getChildCount() == 6);
        // Row 3 is the body part the summary later shows as Shoulders.
        click(parts, 3, R.id.dayCard);
        again.findViewById(R.id.btnStartWO).performClick();
        TestApp.await(() -> TestApp.alert() != null);
        assertEquals("Workout has been recorded!", shadowOf(TestApp.alert()).getMessage().toString());
        Activity shown = open(CheckoutActivity.class, new Intent().putExtra("checkInID", "2004"));
        TestApp.await(() -> "Shoulders".equals(text(shown, R.id.todayWO)));
    }

    @Test
    public void otherFitnessShowsDetailsAndTimersAndChecksOutWithTheSharedCheckIn() {
        checkedIn();
        // An empty image extra is passed, and the check-out at the end uses the same check-in id
        // as the app.
        Activity yoga = open(OtherFitnessDetailsActivity.class, new Intent().putExtra("categoryId", "22").putExtra("name", "Yoga")
                .putExtra("image", "").putExtra("checkInID", AppApplication.checkInId));
        TestApp.await(() -> "Yoga".equals(text(yoga, R.id.navBarTitle)));
        assertEquals("Next Yoga session", text(yoga, R.id.nextWOL));
        assertEquals(1, ((RecyclerView) yoga.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(text(yoga, R.id.txtWorkoutTime).endsWith(" mins"));
        assertTrue(shown(yoga, R.id.timerCard));
        yoga.findViewById(R.id.timerBtn).performClick();
        // Idling runs the work posted by the timer button before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(yoga, R.id.timeTxt).endsWith(" mins"));

        yoga.findViewById(R.id.checkOutBtn).performClick();
        confirm();
        TestApp.await(() -> !AppApplication.checkedIn);
        Activity summary = opened(CheckoutActivity.class);
        TestApp.await(() -> "Yoga".equals(text(summary, R.id.todayWO)));
    }

    @Test
    public void theCheckOutSummaryShowsRulesTipsTheRecordedWorkoutAndStats() {
        // Check-in 2006 already has a recorded workout, so the button offers to change it.
        Activity summary = open(CheckoutActivity.class, new Intent().putExtra("checkInID", "2006").putExtra("autocheckout", true));
        TestApp.await(() -> "Chest".equals(text(summary, R.id.todayWO)));
        assertEquals("Hope your last workout was amazing", text(summary, R.id.checkoutTitle));
        // The rules text is the server's rules joined by newlines.
        assertTrue(text(summary, R.id.rulesTxt).startsWith("Carry a towel\nRe-rack the weights"));
        assertTrue(text(summary, R.id.tipDescription).startsWith("Eat some protein within the hour."));
        assertEquals("Change Your Recorded Workout", text(summary, R.id.btnRecordWO));
        TestApp.await(() -> ((RecyclerView) summary.findViewById(R.id.blogList)).getChildCount() == 1);
        summary.findViewById(R.id.bntPerformanceStats).performClick();
        // started() throws if no statistics screen was started, so this call is itself the
        // assertion.
        started(ProfileStatisticsActivity.class);
    }
}
