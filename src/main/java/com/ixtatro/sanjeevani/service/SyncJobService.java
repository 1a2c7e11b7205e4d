package com.ixtatro.sanjeevani.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

/**
 * The job AppUtils.scheduleJob schedules: starts Sendingtreatmentbackgroud, which uploads the
 * treatment tickets saved offline.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SyncJobService extends JobService {

    private static final String TAG = SyncJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob");
        startService(new Intent(this, Sendingtreatmentbackgroud.class));
        // The upload runs in the started service, so the job is done here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
