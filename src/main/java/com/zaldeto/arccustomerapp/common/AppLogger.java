package com.zaldeto.arccustomerapp.common;

import android.util.Log;

/**
 * The app's log. Messages may be null (most callers pass getLocalizedMessage()).
 */
public class AppLogger {

    private static final String TAG = "ArcCustomerApp";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
