/*
 * Stores the chosen branch's API key and branch and the centre's name, logo and location as
 * strings in AppPrefs, through one lazily created shared instance. Every setter writes its value
 * and then calls loadAll, which copies five of these values (name, logo, latitude, longitude, API
 * key) into AppConfig's static fields. The branch is stored and read here but is not copied.
 * AppApplication calls loadAll at start so AppConfig holds the stored values before any screen
 * reads them.
 */
package com.zaldeto.arccustomerapp.common;

/**
 * Keeps the chosen branch (API key, name) and the centre's name, logo and location in the app's
 * preferences, and mirrors them into AppConfig, where the screens and repositories read them.
 */
public class SessionStore {

    private static final String KEY_FC_NAME = "FC_NAME";
    private static final String KEY_FC_IMAGE = "FC_IMAGE";
    private static final String KEY_FC_LAT = "FC_LAT";
    private static final String KEY_FC_LNG = "FC_LNG";
    private static final String KEY_API_KEY = "API_KEY";
    private static final String KEY_FC_BRANCH = "FC_BRANCH";

    private static SessionStore instance;

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public synchronized static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    /** Copies the stored values into AppConfig. */
    public void loadAll() {
        AppConfig.fcName = getFcName();
        AppConfig.fcImage = getFcImage();
        AppConfig.fcLat = getFcLat();
        AppConfig.fcLng = getFcLng();
        AppConfig.apiKey = getApiKey();
    }

    private String get(String key) {
        // Asks AppPrefs for an empty-string default, so a key never set reads as "".
        return AppPrefs.getInstance().getString(key, "");
    }

    private void set(String key, String value) {
        AppPrefs.getInstance().setString(key, value);
        // Reloading after each write keeps AppConfig in step at once. setFcBranch also triggers
        // the reload, though the branch itself is not copied.
        loadAll();
    }

    public String getFcName() { return get(KEY_FC_NAME); }

    public String getFcImage() { return get(KEY_FC_IMAGE); }

    public String getFcLat() { return get(KEY_FC_LAT); }

    public String getFcLng() { return get(KEY_FC_LNG); }

    public String getApiKey() { return get(KEY_API_KEY); }

    public String getFcBranch() { return get(KEY_FC_BRANCH); }

    public void setFcName(String value) { set(KEY_FC_NAME, value); }

    public void setFcImage(String value) { set(KEY_FC_IMAGE, value); }

    public void setFcLat(String value) { set(KEY_FC_LAT, value); }

    public void setFcLng(String value) { set(KEY_FC_LNG, value); }

    public void setApiKey(String value) { set(KEY_API_KEY, value); }

    public void setFcBranch(String value) { set(KEY_FC_BRANCH, value); }
}
