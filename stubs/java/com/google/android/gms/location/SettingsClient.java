/*
 * Stand-in for Google Play services' SettingsClient (com.google.android.gms.location): checks in
 * Android's LocationManager that a provider for each request exists and is switched on. A provider
 * that is switched off fails with a ResolvableApiException (the user can switch it on); a device
 * without any such provider fails with SETTINGS_CHANGE_UNAVAILABLE.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        List<String> present = locationManager.getAllProviders();
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            boolean exists = false;
            boolean enabled = false;
            for (String provider : LocationServices.providersFor(locationRequest.getPriority())) {
                if (present.contains(provider)) {
                    exists = true;
                    enabled |= locationManager.isProviderEnabled(provider);
                }
            }
            if (!exists) {
                return Tasks.forException(new ApiException(
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider"));
            }
            if (!enabled) {
                return Tasks.forException(new ResolvableApiException("Location is switched off"));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
