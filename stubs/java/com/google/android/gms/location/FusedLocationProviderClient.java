/*
 * Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location;
 * the Play services host app is not on this device): hands each request on to Android's
 * LocationManager, listening to the providers the request's priority names, and passes every
 * location they report to the callback.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeListener(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(callback, listener);
        // Only providers that exist and are switched on when this is called get a listener; in
        // this stub, one switched on later never delivers, yet the task still succeeds.
        for (String provider : LocationServices.providersFor(request.getPriority())) {
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                        looper != null ? looper : Looper.getMainLooper());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.forResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
