package com.zaldeto.arccustomerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.common.ValueGate;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import fitnessserver.FitnessServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the job tests share: the server replacement, a clean app state between tests (Robolectric
 * keeps static state across tests), the chosen branch and the signed-in customer of the seed data,
 * and waiting for network callbacks on the main looper.
 */
public final class TestApp {

    public static final String BRANCH_KEY = "peak-indiranagar-key";
    public static final String CUSTOMER_ID = "1001";
    public static final String MOBILE = "9876543210";

    private TestApp() {
    }

    /** Starts the server replacement once, reseeds it, and clears what earlier tests left behind. */
    public static void fresh() {
        FitnessServer.start();
        try {
            // Replies to the previous test's calls may still be on their way: let them land, to no subscriber.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            awaitCalls();
            Field prefs = AppPrefs.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FitnessServer.reset();
        SessionStore.getInstance().loadAll();
        AppApplication.centerInfo = null;
        AppApplication.featureFlags = null;
        AppApplication.workoutInfo = null;
        AppApplication.checkedIn = false;
        AppApplication.checkInTime = null;
        AppApplication.checkInId = "";
        AppApplication.workoutLogged = false;
        AppApplication.workoutTips = null;
        ValueGate.runIfChanged(0, () -> { }); // the workout tip windows (1 to 3) show again
        AppApplication.maintenanceMode = false;
    }

    /** Waits until no call to the server is on its way, and lets the replies' callbacks run on the main looper. */
    public static void awaitCalls() {
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen set up and sent to the background before the server answers it, brought back once the answer has come. */
    public static <T extends Activity> ActivityController<T> backAfterItsAnswer(Class<T> type, Intent intent) {
        ActivityController<T> screen;
        synchronized (FitnessServer.class) { // the server answers only once this lock is let go
            screen = Robolectric.buildActivity(type, intent).setup().pause().stop();
        }
        awaitCalls();
        return screen.start().resume();
    }

    /** The branch chosen and the walkthrough done, as the branch list and the walkthrough leave them. */
    public static void chooseBranch() {
        SessionStore.getInstance().setApiKey(BRANCH_KEY);
        SessionStore.getInstance().setFcBranch("Indiranagar");
        SessionStore.getInstance().setFcName("Peak Fitness");
        SessionStore.getInstance().setFcImage(AppConfig.fcImage);
        SessionStore.getInstance().setFcLat("12.9719");
        SessionStore.getInstance().setFcLng("77.6412");
        AppPrefs.getInstance().setBoolean(AppPrefs.KEY_WALK_THRU_DONE, true);
    }

    /** The seeded customer signed in, with the app's licence and a running membership set by this test's own call. */
    public static void signIn() {
        signInOnShippedData();
        passChecks();
    }

    /** This test's own call past both checks: the licence and a running membership. */
    public static void passChecks() {
        licence();
        subscribe();
    }

    /** This test's own call: the branch holds the app's licence, which the shipped data refuses. */
    public static void licence() {
        FitnessServer.row("branches", "ApiKey", BRANCH_KEY).put("AppMembership", "1");
    }

    /** This test's own call: the customer's paid Gym Monthly (4001) runs for ten more days; as shipped it has ended. */
    public static void subscribe() {
        Map<String, Object> gym = FitnessServer.row("subscriptions", "SubscriptionId", "4001");
        gym.put("StartDate", FitnessServer.fmt(LocalDateTime.now().minusDays(20)));
        gym.put("EndDate", FitnessServer.fmt(LocalDateTime.now().plusDays(10)));
    }

    /** The seeded customer signed in, as the sign-in screen stores it, on the data as shipped. */
    public static void signInOnShippedData() {
        chooseBranch();
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setString(AppPrefs.KEY_USER_ID, CUSTOMER_ID);
        prefs.setBoolean(AppPrefs.KEY_USER_LOGGED_IN, true);
        prefs.setString(AppPrefs.KEY_USER_F_NAME, "Priya");
        prefs.setString(AppPrefs.KEY_USER_NAME, "Priya Sharma");
        prefs.setString(AppPrefs.KEY_USER_MOBILE, MOBILE);
        prefs.setString(AppPrefs.KEY_USER_EMAIL, "priya@example.com");
    }

    /** Runs the main looper until the condition holds; network replies arrive through it. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }

    /** A screen started with the caller's intent (null for none) and brought to the front. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text a screen shows in the TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app as a phone's launcher does: the manifest's MAIN/LAUNCHER activity, set up. */
    @SuppressWarnings("unchecked")
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        try {
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
            return Robolectric.buildActivity(launcher, intent.setClassName(pkg, launcher.getName())).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The latest alert on screen, leaving out the "Please wait..." loader (a ProgressDialog is an AlertDialog too). */
    public static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }
}
