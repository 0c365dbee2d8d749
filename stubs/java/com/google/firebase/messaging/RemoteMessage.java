/*
 * Stand-in for Firebase's RemoteMessage (push message; not served in this API): built from the
 * extras of the intent that hands a message to the messaging service. Extra "from" is the sender,
 * extra "notification.body" makes a notification message, and every other string extra is data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "notification.body";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public String getFrom() {
        return extras.getString(EXTRA_FROM);
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        String body = extras.getString(EXTRA_NOTIFICATION_BODY);
        return body != null ? new Notification(body) : null;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals(EXTRA_FROM) && !key.equals(EXTRA_NOTIFICATION_BODY)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
