/*
 * Stand-in for Firebase Cloud Messaging (its served releases need AndroidX), written from this
 * app's calls. There is no push server behind it: a message reaches the app only when a test
 * or the launcher hands one to the service, as the push service would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the push service hands messages and new tokens to; the app's service overrides these. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
