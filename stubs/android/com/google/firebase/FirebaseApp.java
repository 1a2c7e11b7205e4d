/*
 * Stand-in for Firebase Cloud Messaging (its served releases need AndroidX), written from this
 * app's calls. There is no push server behind it: a message reaches the app only when a test
 * or the launcher hands one to the service, as the push service would.
 */
package com.google.firebase;

import android.content.Context;

/** The app's Firebase instance, one per process. */
public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
