/*
 * Ties a ConnectivityReceiver to the service's lifetime. onCreate registers the receiver and makes
 * this the static listener. onDestroy unregisters the receiver and clears the listener only if it
 * is still this instance. The job keeps running until the system stops it, and losing the
 * connection shows an error toast.
 */
package com.ixtatro.sanjeevani.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;

/**
 * Keeps a ConnectivityReceiver registered while it runs, since apps no longer get connectivity
 * broadcasts through the manifest. MainActivityTabs both schedules it as a job and starts it.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkSchedulerService extends JobService implements ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = NetworkSchedulerService.class.getSimpleName();
    private ConnectivityReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        mConnectivityReceiver = new ConnectivityReceiver();
        // The static field holds one listener at a time; a later assignment elsewhere replaces
        // this one.
        ConnectivityReceiver.connectivityReceiverListener = this;
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the service is started directly rather than as a job, it is not recreated after
        // being killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob");
        // true keeps the job running; jobFinished is never called, so it lasts until onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // false asks the system not to reschedule the job once it has been stopped.
        return false;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mConnectivityReceiver);
        // The identity check leaves alone a listener that another component set after this one.
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            ConnectivityReceiver.connectivityReceiverListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }
}
