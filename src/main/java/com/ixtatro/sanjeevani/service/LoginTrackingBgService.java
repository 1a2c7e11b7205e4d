/*
 * Forwards the current login record: each start command wraps AppUtils.getLoginTracker's result in
 * an intent for the intent service, starts it and stops this service.
 */
package com.ixtatro.sanjeevani.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ixtatro.sanjeevani.utils.AppUtils;

/**
 * Started by AppUtils.startLoginTracker: hands the user's current login record to
 * LoginTrackerIntenService and stops.
 */
public class LoginTrackingBgService extends Service {

    private static final String TAG = LoginTrackingBgService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "start");
        Intent loginTrackerIntent = new Intent(this, LoginTrackerIntenService.class);
        loginTrackerIntent.putExtra("LoginTracker", AppUtils.getLoginTracker(this));
        startService(loginTrackerIntent);
        // stopSelf(startId) stops the service only if no newer start request has arrived since.
        stopSelf(startId);
        // The service is not recreated if it is killed before the work is handed off.
        return START_NOT_STICKY;
    }
}
