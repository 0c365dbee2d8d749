/*
 * Stand-in for Google Play services' LocationServices (com.google.android.gms.location; the Play
 * services host app is not on this device): hands out clients that work on Android's own
 * LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(locationManager(activity));
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(locationManager(activity));
    }

    private static LocationManager locationManager(Activity activity) {
        return (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The Android providers that serve a request: GPS for high accuracy, and the network. */
    static String[] providersFor(int priority) {
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return new String[]{LocationManager.NETWORK_PROVIDER};
    }
}
