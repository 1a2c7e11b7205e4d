/*
 * Asks the location manager for updates from whichever of the GPS and network providers the device
 * has, once in onCreate, and only if fine location permission is already granted. Updates then
 * come in until onDestroy removes the listener. A client binds, gets the service through
 * LocalBinder.getServiceInstance and calls registerClient. After that, each fix is logged and
 * triggers the client's updateUI, which receives no location. Before any client registers, fixes
 * are only logged.
 */
package com.ixtatro.sanjeevani.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Bound service: while a screen is bound it listens to the GPS and network providers and calls
 * the registered client's updateUI on each new location.
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = LocationService.class.getSimpleName();
    /**
     * 60 * 1000 ms, or one minute: the minimum time between updates that is passed to
     * requestLocationUpdates.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    /**
     * In metres: the minimum movement between updates.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private final IBinder mBinder = new LocalBinder();
    private LocationManager locationManager;
    /**
     * Only one client is held, and a later registerClient replaces it; the field stays null until
     * the first registration.
     */
    Callbacks activity;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the permission no provider is registered, so onLocationChanged is never called,
        // but the service still binds normally.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Skips providers the device lacks, since requesting updates from an unknown
                // provider throws IllegalArgumentException.
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Drops the registrations made in onCreate so the listener is not called once the service
        // is gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    public void registerClient(Callbacks activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "location: " + location);
        if (activity != null) {
            activity.updateUI();
        }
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

    public class LocalBinder extends Binder {
        /**
         * Returns the outer instance so that a client in the same process can call registerClient
         * on it directly.
         */
        public LocationService getServiceInstance() {
            return LocationService.this;
        }
    }

    public interface Callbacks {
        void updateUI();
    }
}
