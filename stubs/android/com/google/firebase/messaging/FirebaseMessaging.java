/*
 * Stand-in for Firebase Cloud Messaging (its served releases need AndroidX), written from this
 * app's calls. There is no push server behind it: a message reaches the app only when a test
 * or the launcher hands one to the service, as the push service would.
 */
package com.google.firebase.messaging;

/** Topic subscriptions. With no push server there is nothing to subscribe with. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
