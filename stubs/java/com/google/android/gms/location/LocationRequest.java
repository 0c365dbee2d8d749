/*
 * Stand-in for Google Play services' LocationRequest (com.google.android.gms.location; the Play
 * services host app is not on this device): how often and how precisely locations are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000;
    private int priority = 102; // balanced power accuracy

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Android's providers report at the requested interval; there is no faster rate to allow. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }
}
