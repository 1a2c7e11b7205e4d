/*
 * On any broadcast it receives, whatever the action, it shows a short "database" toast and asks
 * AppUtils to export the database file "doctorManager.db".
 */
package com.ixtatro.sanjeevani.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixtatro.sanjeevani.utils.AppUtils;

public class BootReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("database", "database");
        Toast.makeText(context, "database", Toast.LENGTH_SHORT).show();
            AppUtils.exportDatabase(context, "doctorManager.db");
    }

}
