/*
 * Drives the profile screens end to end under Robolectric. Each test signs in on a fresh app,
 * starts a screen through TestApp and waits for the loaded views. It then asserts their text
 * against rows kept by FitnessServer; some tests edit those rows first or read them back after a
 * save. Small helpers wrap the repeated steps: laying out a list and taking one item's view,
 * clicking and catching the started intent, and reading the snackbar text. The nested Gallery
 * provider answers for PICKED, so the picture flow reads a real JPEG file, and Gallery.path must
 * be set before the screen resolves that uri.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zaldeto.arccustomerapp.TestApp.start;
import static com.zaldeto.arccustomerapp.TestApp.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.dashboard.workout.TrackWOActivity;
import com.yourdeadlift.fyngym.R;

import fitnessserver.FitnessServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.TemporalAdjusters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profile, edit, picture, statistics, body stats, detailed stats and notifications against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Its authority, gallery, is the one pickPicture registers Gallery under, so a query or
     * openFile on this uri from the app reaches that provider.
     */
    private static final Uri PICKED = Uri.parse("content://gallery/images/7");

    @Before
    public void setUp() {
        // TestApp.fresh runs before TestApp.signIn in every test; the tests below assume a
        // signed-in customer whose id is TestApp.CUSTOMER_ID.
        TestApp.fresh();
        TestApp.signIn();
    }

    /** The item view at a position of a list, after the list has been laid out. */
    private static View item(Activity activity, int listId, int position) {
        // Idling the main looper for 100 ms lets pending layout passes run.
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // and reading itemView would then throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the intent of the activity the click started, taken off Robolectric's queue so the
     * next call sees only later starts, or null when the click started nothing.
     */
    private static Intent clicked(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts what the adapter holds, not what is laid out, so it needs no layout pass; it throws
     * while the list has no adapter, which is why some tests wait for the adapter first.
     */
    private static int itemCount(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static UserProfileActivity loadedProfile() {
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        // A non-empty member id is taken as the sign that the profile reply has been applied; the
        // tests read the other fields only after it.
        TestApp.await(() -> !text(profile, R.id.memberId).isEmpty());
        return profile;
    }

    private static String snackbar(Activity activity) {
        // The id comes from the design support library's Snackbar layout. Returning an empty
        // string when no snackbar is shown lets callers poll with equals and no null check.
        TextView snackbar = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return snackbar == null ? "" : snackbar.getText().toString();
    }

    @Test
    public void profileShowsTheServersCustomer() {
        UserProfileActivity profile = loadedProfile();
        // Worked out when the test runs, so it matches the whole years from the stored birth date
        // to today; Period.getYears counts only completed years, so the day before a birthday
        // gives one less than the birthday itself.
        int age = Period.between(LocalDate.of(1994, 2, 14), LocalDate.now()).getYears();
        int[] ids = {R.id.txtUserName, R.id.txtGoal, R.id.level, R.id.txtAgeGender, R.id.checkIns, R.id.txtLocation, R.id.phone, R.id.email,
                R.id.height, R.id.weight, R.id.memberId};
        // Joining every field with '|' into one string lets a single assertion show all mismatches
        // at once, in the order of ids.
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(text(profile, id)).append('|');
        assertEquals("PRIYA SHARMA|Lose 5 kg|Intermediate|" + age + " Female|6|Bengaluru|9876543210|priya@example.com|162|64|PF-1001|", shown.toString());
    }

    @Test
    public void editSavesOnTheServerAndTheProfileReloads() {
        UserProfileActivity profile = loadedProfile();
        profile.findViewById(R.id.navEditBtn).performClick();
        // The edit screen is opened for a result, so its intent comes from the for-result queue
        // and is reused later to hand the result back.
        Intent editIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProfileEditActivity edit = start(ProfileEditActivity.class, editIntent);
        Spinner occupation = edit.findViewById(R.id.occupationSpinner);
        // Before any change, the form must already show the server's first name and occupation,
        // proving the edit screen filled itself from the profile.
        assertEquals("Priya|Working Professional", text(edit, R.id.enterFName) + "|" + occupation.getSelectedItem());
        // Choosing the second occupation entry is what later appears in the stored customer row as
        // the status code ST.
        occupation.setSelection(1);
        ((EditText) edit.findViewById(R.id.enterHeightTxt)).setText("165");
        ((EditText) edit.findViewById(R.id.enterWeightTxt)).setText("60");
        edit.findViewById(R.id.enterDOBTxt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March; the field then shows 05/03/1990
        // day first, and the age below uses LocalDate.of(1990, 3, 5) with its one-based month for
        // the same day.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback posted by the dialog before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/1990", text(edit, R.id.enterDOBTxt));

        edit.findViewById(R.id.btnSubmit).performClick();
        // After submit the test waits for an alert; only its positive button finishes the edit
        // screen with a result.
        TestApp.await(() -> TestApp.alert() != null);
        TestApp.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result code and intent are handed to the profile by hand; the wait on height 165 then
        // covers the profile's reload.
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestApp.await(() -> text(profile, R.id.height).equals("165"));
        int age = Period.between(LocalDate.of(1990, 3, 5), LocalDate.now()).getYears();
        assertEquals("60|" + age + " Female", text(profile, R.id.weight) + "|" + text(profile, R.id.txtAgeGender));
        // Reads the stored customer row back to prove that the occupation reached the server, not
        // just the screen.
        assertEquals("ST", FitnessServer.str(FitnessServer.row("customers", "CustomerUserId", TestApp.CUSTOMER_ID), "CustomerEmploymentStatus"));
    }

    /** Picks a picture through the storage permission and the gallery; returns the profile screen. */
    private static UserProfileActivity pickPicture() throws IOException {
        UserProfileActivity profile = loadedProfile();
        // A 40 by 40 bitmap compressed to JPEG at quality 90 gives the app a small but decodable
        // file to upload.
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers Gallery under the gallery authority and only then sets the static path it
        // serves; the path is set before the click, so the first query already sees it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Gallery.path = picture.getPath();
        // With both storage permissions granted, the click is expected to start ACTION_PICK at
        // once, as the next assertion checks.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.editDP).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries PICKED as its data, so the screen resolves it through Gallery. The
        // upload goes on after this method returns, so callers wait for its outcome.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
        return profile;
    }

    @Test
    public void aPickedPictureIsUploadedAndTheProfileReloads() throws IOException {
        pickPicture();
        // The upload counts as finished only when the stored picture URL ends with the expected
        // image path.
        TestApp.await(() -> AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, "").endsWith("img/customer-1001-1.jpg"));
    }

    @Test
    public void failedSaveAndUploadShowTheirSnackbars() throws IOException {
        UserProfileActivity profile = pickPicture();
        // The API key is replaced after the pick, and the test expects the upload and both later
        // requests to fail with the snackbars checked below.
        SessionStore.getInstance().setApiKey("revoked-key");
        TestApp.await(() -> snackbar(profile).equals("Failed to update Profile Picture"));
        profile.findViewById(R.id.navEditBtn).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        edit.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> snackbar(edit).equals("Failed to update profile"));

        ProfileStatisticsActivity stats; // its failure is its own, though another screen built a repository before it came
        // Both screens start while this thread holds the FitnessServer class monitor, so no code
        // synchronized on that class can run between the two starts.
        synchronized (FitnessServer.class) {
            stats = start(ProfileStatisticsActivity.class, null);
            start(NotificationsActivity.class, null);
        }
        TestApp.await(() -> snackbar(stats).equals("Failed to load data"));
    }

    @Test
    public void statisticsShowTheLogsAndEachTileOpensItsDetails() {
        ProfileStatisticsActivity stats = start(ProfileStatisticsActivity.class, null);
        // A filled total check-ins field is taken as the sign that the statistics reply is shown.
        TestApp.await(() -> !text(stats, R.id.totalCheckins).isEmpty());
        assertEquals(View.VISIBLE, stats.findViewById(R.id.dataLayout).getVisibility());
        // The four values are total check-ins, missed workouts, recorded workouts and the size of
        // the days list, joined in that order.
        assertEquals("6|1|5|7", text(stats, R.id.totalCheckins) + "|" + text(stats, R.id.missedWorkouts) + "|" + text(stats, R.id.recordedWO)
                + "|" + itemCount(stats, R.id.statsDaysRV));
        assertTrue(text(stats, R.id.competitiveInfo).startsWith("You checked in "));
        assertEquals(6, itemCount(stats, R.id.bodyPartsRV));
        assertEquals(2, itemCount(stats, R.id.sessionsRV));
        // The missed and recorded tiles open their details with a type extra; for recorded
        // workouts the title view, recordedWOTitle, is the one clicked.
        assertEquals("MISSED_WORKOUTS", clicked(stats, stats.findViewById(R.id.missedWorkouts)).getStringExtra("type"));
        assertEquals("RECORDED_WORKOUTS", clicked(stats, stats.findViewById(R.id.recordedWOTitle)).getStringExtra("type"));

        // Each details screen starts from the intent its tile or row produced, so the extras the
        // statistics screen set decide what it loads and which extra its more-details button
        // passes on.
        BodyStatsDetailsActivity byType = start(BodyStatsDetailsActivity.class, clicked(stats, stats.findViewById(R.id.totalCheckins)));
        TestApp.await(() -> text(byType, R.id.total).equals("6"));
        assertEquals("TOTAL CHECKINS", text(byType, R.id.bodyPart));
        Intent more = clicked(byType, byType.findViewById(R.id.moreDetailsBtn));
        assertEquals("TOTAL_CHECKINS", more.getStringExtra("type"));

        // The first body-part row is CHEST with two check-ins, and its more-details intent carries
        // the body part id as the string 1.
        BodyStatsDetailsActivity byPart = start(BodyStatsDetailsActivity.class, clicked(stats, item(stats, R.id.bodyPartsRV, 0)));
        assertEquals("CHEST|2", text(byPart, R.id.bodyPart) + "|" + text(byPart, R.id.total));
        assertEquals("1", clicked(byPart, byPart.findViewById(R.id.moreDetailsBtn)).getStringExtra("bodyPartId"));

        // The second session row is YOGA with one check-in, and its more-details intent carries
        // category id 22.
        BodyStatsDetailsActivity byCategory = start(BodyStatsDetailsActivity.class, clicked(stats, item(stats, R.id.sessionsRV, 1)));
        TestApp.await(() -> text(byCategory, R.id.total).equals("1"));
        assertEquals("YOGA", text(byCategory, R.id.bodyPart));
        assertEquals("22", clicked(byCategory, byCategory.findViewById(R.id.moreDetailsBtn)).getStringExtra("catId"));
    }

    @Test
    public void statisticsArrivingWhileTheScreenIsInTheBackgroundShowOnReturn() {
        // The activity comes back through TestApp.backAfterItsAnswer; its data layout must still
        // become visible, so a reply that arrived while it was not in front is not lost.
        ProfileStatisticsActivity shown = TestApp.backAfterItsAnswer(ProfileStatisticsActivity.class, null).get();
        TestApp.await(() -> shown.findViewById(R.id.dataLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutCheckInsStatisticsShowTheEmptyLayout() {
        // Removes only this customer's rows from the checkins table, so the statistics see no
        // check-ins while other customers' rows stay.
        FitnessServer.rows("checkins").removeIf(visit -> TestApp.CUSTOMER_ID.equals(visit.get("CustomerUserId")));
        ProfileStatisticsActivity stats = start(ProfileStatisticsActivity.class, null);
        TestApp.await(() -> stats.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stats.findViewById(R.id.dataLayout).getVisibility());
        stats.findViewById(R.id.bodyPart1).performClick(); // no body parts to open
        // getNextStartedActivity returns null when the click started nothing.
        assertEquals(null, shadowOf(stats).getNextStartedActivity());
    }

    @Test
    public void detailedStatsReloadForThePeriodAndARowOpensItsWorkout() {
        // With type TOTAL_CHECKINS and an empty catId, the list is expected to hold six rows, the
        // same count as the statistics total.
        DetailedStatsActivity detailed = start(DetailedStatsActivity.class, new Intent().putExtra("type", "TOTAL_CHECKINS").putExtra("catId", ""));
        // Both the view and its adapter are checked, so itemCount below cannot throw on a missing
        // adapter.
        TestApp.await(() -> detailed.findViewById(R.id.recyclerView) != null && ((RecyclerView) detailed.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(6, itemCount(detailed, R.id.recyclerView));
        Intent workout = clicked(detailed, item(detailed, R.id.recyclerView, 0));
        assertEquals(TrackWOActivity.class.getName(), workout.getComponent().getClassName());
        assertEquals("2006", workout.getStringExtra("checkInID"));
        assertTrue(workout.getBooleanExtra("showRecordedAlert", false));

        // previousOrSame gives today when today is a Monday, otherwise the last Monday; on a
        // Wednesday it goes back two days, so a check-in on the Sunday before is not counted.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // The expected count is worked out from the same rows the server answers from, so it holds
        // on any day of the week.
        long thisWeek = FitnessServer.rows("checkins").stream().filter(visit -> TestApp.CUSTOMER_ID.equals(visit.get("CustomerUserId"))
                && !FitnessServer.time(FitnessServer.str(visit, "CheckinTime")).toLocalDate().isBefore(monday)).count();
        detailed.findViewById(R.id.changeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the second entry of the period list by position 1 and id 1; the screen must then
        // show This Week and reload to the count above.
        TestApp.alert().getListView().performItemClick(null, 1, 1);
        TestApp.await(() -> itemCount(detailed, R.id.recyclerView) == thisWeek);
        assertEquals("This Week", text(detailed, R.id.logType));
    }

    @Test
    public void notificationsListTheServersOrSayNoneFound() {
        NotificationsActivity notifications = start(NotificationsActivity.class, null);
        TestApp.await(() -> ((RecyclerView) notifications.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(2, itemCount(notifications, R.id.recyclerView));

        // The table is cleared only after the first screen has shown its two rows, so only the
        // second screen finds no notifications.
        FitnessServer.rows("notifications").clear();
        NotificationsActivity none = start(NotificationsActivity.class, null);
        TestApp.await(() -> none.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        assertEquals("No Notifications found", text(none, R.id.emptyText));
    }

    /** The gallery's media store: the DATA path of the picked picture, and its file as a phone's provider serves it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it without holding the instance Robolectric creates; until
         * pickPicture sets it, openFile would throw on the null path.
         */
        static String path;

        /**
         * Every uri and mode gets the same file, opened read-only.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Returning true reports the provider as loaded; it has no state to set up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Whatever projection or selection is asked for, the cursor has one DATA column and a
         * single row holding path, the media-store column an app reads a picked image's file path
         * from.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        /**
         * Every uri is reported as a JPEG, matching the file pickPicture writes.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
