/*
 * Stand-in for Firebase Cloud Messaging (its served releases need AndroidX), written from this
 * app's calls. There is no push server behind it: a message reaches the app only when a test
 * or the launcher hands one to the service, as the push service would.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** A push message: its sender, its data pairs and an optional notification part. */
public class RemoteMessage {

    /** The notification part of a message. */
    public static class Notification {

        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data) {
        this(from, data, null);
    }

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
