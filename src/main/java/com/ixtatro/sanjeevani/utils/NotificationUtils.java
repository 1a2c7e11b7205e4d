/*
 * Builds a pending intent from the caller's Intent, then posts a notification under one fixed id,
 * so a new message replaces the one on screen instead of stacking. When an image URL is given, the
 * picture is downloaded on a new thread and the notification is posted from that thread. Otherwise
 * it is posted at once on the caller's thread. The sound method uses the stored context. The
 * foreground check and the clearing method are static and take their own context.
 */
package com.ixtatro.sanjeevani.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the app's push messages as system notifications, plays the notification sound and tells
 * whether the app is in the foreground.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();
    /**
     * On Android O and later every notification is posted to this channel.
     */
    private static final String CHANNEL_ID = "sanjeevani";
    /**
     * Every post uses this id, so notify updates the notification already shown rather than adding
     * a second.
     */
    private static final int NOTIFICATION_ID = 100;
    /**
     * Used for the pending intent, the notification service and the ringtone. It is kept exactly
     * as passed in.
     */
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * An empty message posts nothing. With an image URL the picture is fetched on its own thread
     * and shown below the text; when it cannot be read the text alone is posted.
     */
    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, final String imageUrl) {
        if (TextUtils.isEmpty(message))
            return;

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new intent's
        // extras. FLAG_IMMUTABLE exists from M on and is added there; Android 12 and later demand
        // a mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 is used for every message, so an equal intent reuses the same
        // PendingIntent with the latest extras.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);

        if (TextUtils.isEmpty(imageUrl)) {
            showNotification(title, message, timeStamp, resultPendingIntent, null);
        } else {
            // The download blocks, so it runs off the caller's thread. A failed fetch yields a
            // null bitmap, and the post then falls back to the text style.
            new Thread(new Runnable() {
                public void run() {
                    showNotification(title, message, timeStamp, resultPendingIntent, getBitmapFromURL(imageUrl));
                }
            }).start();
        }
    }

    private void showNotification(String title, String message, String timeStamp, PendingIntent resultPendingIntent, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes at most its name and description, so
            // doing it on each post is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Sanjeevani", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                // The server's "Time" text is shown as it came.
                .setSubText(timeStamp)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent);
        // When expanded, the picture style shows the message as a summary under the image. The
        // text style lets a long message show in full.
        if (bitmap != null) {
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Returns null on any exception, and also when BitmapFactory cannot decode the stream as an
     * image.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Image: " + e.getMessage());
            return null;
        }
    }

    /**
     * Plays the default sound without posting anything. Exceptions, such as calling play on a null
     * ringtone, are printed and swallowed.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            RingtoneManager.getRingtone(mContext, alarmSound).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // A null process list counts as background. Otherwise the first foreground process whose
        // package list holds this app's package name gives false.
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.pkgList != null) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the one with NOTIFICATION_ID.
        notificationManager.cancelAll();
    }
}
