/*
 * Stand-in for Play services' LocationServices. Without the Play services app there is no fused
 * provider: the settings check succeeds, and locations come from Android's own LocationManager
 * (the phone's last known location and its enabled providers' updates).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LocationServices {

    public static final Api API = new Api();

    /**
     * Every check gives RESULT_SUCCESS whatever the client and request, where Play services
     * reports the phone's real settings.
     */
    public static final SettingsApi SettingsApi = (client, request) -> {
        final LocationSettingsResult result = new LocationSettingsResult(Status.RESULT_SUCCESS);
        return new PendingResult<LocationSettingsResult>() {
            @Override
            public LocationSettingsResult await() {
                return result;
            }

            @Override
            public LocationSettingsResult await(long time, TimeUnit unit) {
                return result;
            }

            // cancel() does nothing and isCanceled() stays false, unlike Play services, where
            // cancelling stops the callback.
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void setResultCallback(ResultCallback<? super LocationSettingsResult> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }

            @Override
            public void setResultCallback(ResultCallback<? super LocationSettingsResult> callback, long time, TimeUnit unit) {
                // The time limit is ignored here.
                setResultCallback(callback);
            }
        };
    };

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        private LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = manager(client);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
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
            LocationManager manager = manager(client);
            for (String provider : manager.getProviders(true)) {
                // The passive provider repeats the other providers' fixes; the fused provider
                // reports each fix once.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Only the fastest interval becomes each provider's minimum time; the
                    // request's interval and priority are unused, and updates come only from
                    // providers enabled at this moment.
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forward, Looper.getMainLooper());
                }
            }
            registered.put(listener, forward);
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) {
                manager(client).removeUpdates(forward);
            }
        }
    };

    private LocationServices() {
    }
}
