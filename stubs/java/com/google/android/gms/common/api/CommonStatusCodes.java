/*
 * Stand-in for Google Play services' CommonStatusCodes (com.google.android.gms.common.api; the Play
 * services host app is not on this device): the status codes the app reads, with the real values.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
