package com.ixtatro.sanjeevani.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * Reads the device position from the GPS and network providers. Each canGetLocation call looks
 * again, so screens that ask on every resume get fresh coordinates.
 */
public class GPSTracker implements LocationListener {

    private static final String TAG = GPSTracker.class.getSimpleName();
    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        canGetLocation();
    }

    /**
     * True when GPS or network location is switched on. With location permission granted, the
     * last known position is taken and one fresh fix is asked for from each enabled provider.
     */
    public boolean canGetLocation() {
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Drop any fix request still pending from an earlier call before asking again.
                locationManager.removeUpdates(this);
                // GPS is read last, so its fix wins over the network one.
                if (isNetworkEnabled) {
                    useLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
                }
                if (isGPSEnabled) {
                    useLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return isGPSEnabled || isNetworkEnabled;
    }

    private void useLocation(Location newLocation) {
        if (newLocation != null) {
            location = newLocation;
        }
    }

    /**
     * 0 until a position is known.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Offers the system's location settings when location is switched off.
     */
    public void showSettingsAlert(final AppCompatActivity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        Log.d(TAG, "location: " + newLocation);
        useLocation(newLocation);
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
}
