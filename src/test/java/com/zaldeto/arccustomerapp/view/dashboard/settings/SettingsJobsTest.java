/*
 * Covers the Settings tab of the dashboard and the screens it opens, under Robolectric. setUp
 * prepares a branch and the checks but signs no one in. settingsTab signs in with TestApp.MOBILE
 * on the sign-in screen, builds the dashboard from the intent that screen started, and keeps its
 * controller in the dashboard field for later lifecycle calls. Rows are clicked through clickRow,
 * which forces a layout pass so the row's holder exists. The contact, feedback and failure tests
 * sign in through TestApp instead and build their screens directly.
 */
package com.zaldeto.arccustomerapp.view.dashboard.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCRulesNoticesActivity;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.NotificationsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.UserProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Settings tab of the dashboard, reached by signing in on the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set by each settingsTab call, so a test can pause and resume the same dashboard later.
     */
    private ActivityController<AppHomePageActitvity> dashboard;

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.chooseBranch();
        TestApp.passChecks();
    }

    private AppHomePageActitvity settingsTab() {
        ArcSignIn signIn = Robolectric.buildActivity(ArcSignIn.class, new Intent().putExtra("isSignIn", true)).setup().get();
        ((EditText) signIn.findViewById(R.id.mobileEdtTxt)).setText(TestApp.MOBILE);
        signIn.findViewById(R.id.btnSubmit).performClick();
        // Peeking leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        TestApp.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        dashboard = Robolectric.buildActivity(AppHomePageActitvity.class, shadowOf(signIn).getNextStartedActivity()).setup();
        AppHomePageActitvity home = dashboard.get();
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        // The settings item is awaited before it is selected, because setSelectedItemId does
        // nothing for an id the menu does not hold yet.
        TestApp.await(() -> nav.getMenu().findItem(R.id.settings) != null);
        nav.setSelectedItemId(R.id.settings);
        // isShown is true only when the table and all its parents are visible, so the settings
        // fragment is on screen.
        TestApp.await(() -> home.findViewById(R.id.settingsTable).isShown());
        return home;
    }

    /**
     * Returns null when the click started no activity, as with the log-out row.
     */
    private static Intent clickRow(Activity home, int position) {
        RecyclerView rows = home.findViewById(R.id.settingsTable);
        // Scrolling only requests a layout; measuring the list and laying it out at 480 by 2000
        // pixels at once creates the holder for the position, so the lookup below does not return
        // null.
        rows.scrollToPosition(position);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTitle).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void settingsShowsTheStoredProfileAndItsRowsAndLinksOpenTheirScreens() throws Exception {
        AppHomePageActitvity home = settingsTab();
        assertEquals("Priya Sharma", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("Lose 5 kg", ((TextView) home.findViewById(R.id.txtGoal)).getText().toString());
        ImageView picture = home.findViewById(R.id.userImage);
        // The picture arrives later than the text; a RoundedBitmapDrawable in the view means the
        // loaded bitmap has been set.
        TestApp.await(() -> picture.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((TextView) home.findViewById(R.id.copyRightLabel)).getText().toString().endsWith("Version 1.0"));

        // The expected screens for rows 0 to 6 in order. Rows 4 and 5 open the same activity and
        // differ only in their type extra; the eighth row is log out, which starts nothing and has
        // its own test.
        Class<?>[] screens = {UserSubscriptionsActivity.class, NotificationsActivity.class, FCInfoActivity.class,
                ContactActivity.class, FCRulesNoticesActivity.class, FCRulesNoticesActivity.class, FeedbackActivity.class};
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.settingsTable)).getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Intent started = clickRow(home, i);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == 4 || i == 5) assertEquals(i == 4 ? "RULES" : "NOTICES", started.getStringExtra("type"));
        }

        home.findViewById(R.id.profileCard).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnTerms).performClick();
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(ArcWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(AppConfig.privacyPolicyUrl, terms.getStringExtra("url"));
        // The terms URL is fetched directly to check the link. getInputStream throws for an error
        // status, so reaching the response-code check means the request worked, and 200 narrows
        // that to OK.
        HttpURLConnection page = (HttpURLConnection) new URL(terms.getStringExtra("url")).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy"));
        }

        // A picture changed elsewhere (the profile screen) is loaded again when the tab resumes.
        Drawable before = picture.getDrawable();
        // Appending ?v=2 makes the stored URL differ from the one already loaded, so the resumed
        // tab has a new address to load.
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_DP_URL, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, "") + "?v=2");
        dashboard.pause().resume();
        // Compares by identity: any newly set drawable passes, even one showing the same picture.
        TestApp.await(() -> picture.getDrawable() != before);

        // The settings tab's fragment is looked up by the tag 4, the tag the dashboard added it
        // under.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("4");
        // commitNow runs each transaction at once, so the detach has torn down the view before the
        // attach, and the count below is read from the rebuilt list.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow(); // its view made again
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.settingsTable)).getAdapter().getItemCount());
    }

    @Test
    public void logOutAfterConfirmingClearsTheCustomerKeepsTheBranchAndOpensSignIn() {
        AppHomePageActitvity home = settingsTab();
        // Row 7 is log out. It only shows a confirmation, so no activity has started yet.
        assertEquals(null, clickRow(home, 7));
        AlertDialog confirm = TestApp.alert();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the positive button run before the results are read.
        shadowOf(getMainLooper()).idle();

        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(ArcSignIn.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("isSignIn", false) && home.isFinishing());
        // Sign-out must clear the stored user id and name but leave the branch's API key in the
        // session store.
        assertEquals("", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, ""));
        assertEquals("", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_NAME, ""));
        assertEquals(TestApp.BRANCH_KEY, SessionStore.getInstance().getApiKey());

        // idleFor moves the main looper clock two seconds ahead, so delayed posts due by then run;
        // the launched screen must then have started sign-in.
        Activity splash = TestApp.launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ArcSignIn.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Unlike the profile tests' helper, this one idles first and returns null when no snackbar is
     * shown, so a wait on it keeps running posted work until one appears.
     */
    private static String snackbar(Activity activity) {
        shadowOf(getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the picker behind the icon and picks its first entry. */
    private static Intent pickFirst(Activity screen, int icon) {
        screen.findViewById(icon).performClick();
        // The picker is a support-library AlertDialog, and its first entry is picked by position 0
        // and id 0.
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void contactDialsTheCentresNumberAndMailsItsAddress() {
        // These tests need a signed-in customer but not the dashboard, so they sign in through
        // TestApp instead of the sign-in screen.
        TestApp.signIn();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The latest dialog right after setup is the loading dialog; once it is hidden, the
        // contact details are in place before the icons are used.
        Dialog loader = ShadowDialog.getLatestDialog();
        TestApp.await(() -> !loader.isShowing());

        Intent dial = pickFirst(contact, R.id.callImg);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9880001001", dial.getDataString());
        Intent chooser = pickFirst(contact, R.id.mailImg);
        // The mail action comes wrapped in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + mail.getAction());
        assertArrayEquals(new String[] {"hello@peakfitness.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void feedbackIsSentAndStoredEmptyTextIsRefusedAndContactOpens() {
        TestApp.signIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The first submit is made with an empty field and must be refused with a snackbar.
        feedback.findViewById(R.id.submitBtn).performClick();
        assertTrue(snackbar(feedback).startsWith("Please enter your feedback"));

        EditText input = feedback.findViewById(R.id.inputField);
        input.setText("More squat racks, please");
        feedback.findViewById(R.id.submitBtn).performClick();
        TestApp.await(() -> TestApp.alert() != null);
        assertEquals("Feedback Submitted.", shadowOf(TestApp.alert()).getMessage().toString());
        // A successful send clears the input and adds a feedback row holding the customer id and
        // the text.
        assertEquals("", input.getText().toString());
        Map<String, Object> stored = FitnessServer.rows("feedback").get(0);
        assertEquals(TestApp.CUSTOMER_ID + " More squat racks, please", stored.get("CustomerUserId") + " " + stored.get("Feedback"));

        feedback.findViewById(R.id.contactBtn).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRepliesShowSnackbars() {
        TestApp.signIn();
        // An unknown user id is expected to make the feedback send fail; the wrong API key set
        // below is then expected to make the contact screen's load fail.
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_ID, "999");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.inputField)).setText("Hello");
        feedback.findViewById(R.id.submitBtn).performClick();
        // Waits for any snackbar and then checks its text, so a failing assertion shows the actual
        // message.
        TestApp.await(() -> snackbar(feedback) != null);
        assertEquals("Failed to send your response", snackbar(feedback));

        AppConfig.apiKey = "wrong-key";
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestApp.await(() -> snackbar(contact) != null);
        assertEquals("Failed to load data", snackbar(contact));
    }
}
