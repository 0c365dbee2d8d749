/*
 * Stand-in for Google Play services' ResolvableApiException (com.google.android.gms.common.api): a
 * failure the user can resolve. Here it is always "location is switched off", and the resolution is
 * Android's location settings screen, whose result goes to the activity under the request code.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(String message) {
        super(CommonStatusCodes.RESOLUTION_REQUIRED, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
