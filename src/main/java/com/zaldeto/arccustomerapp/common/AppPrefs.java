/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created singleton. Each
 * typed setter writes and commits at once, and each getter reads with a default supplied by the
 * caller. The preferences and one editor are static and opened from the application context when
 * the class loads, so all callers write through that same editor. resetPreferences wipes the file
 * but keeps the walk-through and tooltip flags and re-sets the values SessionStore returns from
 * its getters.
 */
package com.zaldeto.arccustomerapp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldeto.arccustomerapp.application.AppApplication;

public class AppPrefs {

    private static AppPrefs instance;
    public static String KEY_WALK_THRU_DONE = "IS_WALK_THRU_DONE";
    public static String KEY_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    public static String KEY_USER_ID = "USER_ID";
    public static String KEY_MEMBERSHIP_ACTIVE = "IS_MEMBERSHIP_ACTV";
    public static String KEY_WILL_MEMBERSHIP_EXPIRE = "WILL_MEMBERSHIP_EXPIRE";
    public static String KEY_USER_NAME = "USER_NAME";
    public static String KEY_USER_F_NAME = "USER_F_NAME";
    public static String KEY_USER_DP_URL = "USER_DP_URL";
    public static String KEY_USER_STATUS = "USER_STATUS";
    public static String KEY_USER_COVER_URL = "USER_COVER_URL";
    public static String KEY_USER_EMAIL = "USER_EMAIL";
    public static String KEY_USER_MOBILE = "USER_MOBILE";

    public static String KEY_IS_PERSONALIZED = "IS_PERSONALIZED" ;
    public static String KEY_DEVICE_TOKEN = "device_token";
    public static String KEY_IS_TOKEN_UPDATED = "IS_TOKEN_UPDATED";

    public static String KEY_PERSONALIZATION_ALERT_SHOWN = "IS_PERSONALIZATION_ALERT_SHOWN";

    public static String KEY_HP_TOOLTIP_SHOWN = "IS_HP_TOOLTIP_SHOWN";
    public static String KEY_CHECKIN_TOOLTIP_SHOWN = "IS_CHECKIN_TOOLTIP_SHOWN";

    public static String KEY_CALCI_TOOLTIP_SHOWN = "IS_CALCI_TOOLTIP_SHOWN";
    public static String KEY_STATS_TOOLTIP_SHOWN = "IS_STATS_TOOLTIP_SHOWN";
    public static String KEY_TRAFFIC_TOOLTIP_SHOWN = "IS_TRAFFIC_TOOLTIP_SHOWN";

    private static String PREFS_NAME_PREFIX = "arc_prefs_";
    /**
     * Opened once, at class load, so AppApplication.getAppContext() must already return a context
     * by then; the file name is the prefix alone.
     */
    private static SharedPreferences prefs = AppApplication.getAppContext().getSharedPreferences(PREFS_NAME_PREFIX, Context.MODE_PRIVATE);
    /**
     * A single editor is shared by every write, so a commit from any setter also flushes edits
     * other callers left pending on it.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    private AppPrefs() {
    }

    /**
     * synchronized so two threads calling this first at the same time still create only one
     * instance.
     */
    public synchronized static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private void commitEdits() {
        // commit() writes to disk synchronously on the calling thread; its boolean result is
        // ignored here.
        editor.commit();
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        commitEdits();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        commitEdits();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commitEdits();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    // Clears all preferences but keeps the fitness center data and the already shown hints.
    public void resetPreferences(){
        // These values are read before the clear so they can be handed back to SessionStore once
        // the file has been wiped.
        String fcName =SessionStore.getInstance().getFcName();
        String fcImage =SessionStore.getInstance().getFcImage();
        String fcLat =SessionStore.getInstance().getFcLat();
        String fcLng =SessionStore.getInstance().getFcLng();
        String apiKey =SessionStore.getInstance().getApiKey();
        String fcBranch =SessionStore.getInstance().getFcBranch();
        // clear() only marks the file for wiping; the wipe takes effect in the commit made by the
        // next setBoolean. Android applies a clear before the puts in the same commit, so the
        // walk-through flag survives.
        editor.clear();
        // Marking the walk-through and every tooltip as shown keeps them from appearing again
        // after a reset.
        getInstance().setBoolean(AppPrefs.KEY_WALK_THRU_DONE, true);
        getInstance().setBoolean(KEY_HP_TOOLTIP_SHOWN, true);
        getInstance().setBoolean(KEY_CHECKIN_TOOLTIP_SHOWN, true);
        getInstance().setBoolean(KEY_CALCI_TOOLTIP_SHOWN, true);
        getInstance().setBoolean(KEY_STATS_TOOLTIP_SHOWN, true);
        getInstance().setBoolean(KEY_TRAFFIC_TOOLTIP_SHOWN, true);

        SessionStore.getInstance().setFcName(fcName);
        SessionStore.getInstance().setFcImage(fcImage);
        SessionStore.getInstance().setApiKey(apiKey);
        SessionStore.getInstance().setFcLat(fcLat);
        SessionStore.getInstance().setFcLng(fcLng);
        SessionStore.getInstance().setFcBranch(fcBranch);

        // Each setBoolean has already committed; this flushes anything still pending on the shared
        // editor, such as writes the SessionStore setters may have made.
        commitEdits();
    }

}
