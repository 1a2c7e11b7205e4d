/*
 * Schedules a single export of the app database "doctorManager.db" through AppUtils.exportDatabase
 * for the next 03:40 local time. onStartCommand works out that moment, and a Timer task posts the
 * export to the service's Handler so it runs on that handler's thread. onDestroy cancels the timer
 * and drops any export that has been posted but not yet run.
 */
package com.ixtatro.sanjeevani.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ixtatro.sanjeevani.utils.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BackUpDBService extends Service {

    public static final String
            COUNTDOWN_BR = "your_package_name.countdown_br";
    private static final String TAG = "Sanjeevani";
    final Handler handler = new Handler();
    TimerTask mTimerTask;
    Timer t= new Timer();
    Calendar firingCal;

    Intent intent = new Intent("com.ixtatro.sanjeevani.service.AutoAssignService.MY_ACTION");
    long finalvalue =  30;


    @Override
    public void onCreate() {

        super.onCreate();
        Log.d("start","start");

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        t.cancel();
        // This removes an export that the timer has already posted but the handler has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        firingCal = Calendar.getInstance();
        firingCal.set(Calendar.HOUR_OF_DAY, 3);
        firingCal.set(Calendar.MINUTE, 40);
        firingCal.set(Calendar.SECOND, 0);

        // Moves the run to the next day once 03:40 has passed: starting at 05:00 fires at 03:40
        // tomorrow, and starting at 02:00 fires at 03:40 today. The milliseconds of the current
        // time are kept, so the run comes up to a second after 03:40:00.
        if (firingCal.getTimeInMillis() <= System.currentTimeMillis()) {
            firingCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        long intendedTime = firingCal.getTimeInMillis();

        //schedule the database export for the next 03:40
        try {


        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {





                                    Log.d("db", "db");
                                    AppUtils.exportDatabase(BackUpDBService.this, "doctorManager.db");


                    }
                });
            }
        };
            // One-shot; runs at the next 03:40.
            t.schedule(mTimerTask, new Date(intendedTime));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return START_STICKY;
    }
}
