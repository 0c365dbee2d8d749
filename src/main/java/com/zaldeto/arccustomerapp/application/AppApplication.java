package com.zaldeto.arccustomerapp.application;

import android.app.Application;
import android.content.Context;

import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.dashboard.FeatureFlags;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutInfo;
import com.yourdeadlift.fyngym.R;

import java.util.Date;
import java.util.List;

/**
 * The application: holds the application context and the session state that the screens share.
 */
public class AppApplication extends Application {

    private static Context appContext;

    /** The chosen centre's info, cached by the splash, the walkthrough and the centre's page. */
    public static FitnessCenterInfo centerInfo;
    /** When set, screens are marked FLAG_SECURE. */
    public static boolean secureScreens = false;

    /** The customer is checked in. */
    public static boolean checkedIn = false;
    /** The check-in time. */
    public static Date checkInTime;
    /** The id of the current (or last) check-in. */
    public static String checkInId = "";
    /** Forces one reload of the body-part screen. */
    public static boolean reloadBodyParts = true;
    /** A workout was logged during this check-in. */
    public static boolean workoutLogged = false;
    /** The body-part ids of the logged workout. */
    public static String loggedBodyPartIds = "";
    /** The logged workout's title, or the server's "session recorded" text. */
    public static String loggedWorkoutTitle = "";

    public static FeatureFlags featureFlags;
    public static Object sessionInfo;
    public static boolean maintenanceMode = false;
    public static CustomerWorkoutInfo workoutInfo;
    /** Workout tip texts. */
    public static List<String> workoutTips;
    public static boolean profilePicUploaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppConfig.privacyPolicyUrl = getString(R.string.api_base_url) + "privacy-policy/";
        SessionStore.getInstance().loadAll();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
