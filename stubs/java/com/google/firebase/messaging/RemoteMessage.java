// Stand-in for Firebase com.google.firebase.messaging.RemoteMessage: reads the message from the FCM intent extras.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** Null unless the message carries a notification payload (gcm.n.* keys). */
    public Notification getNotification() {
        if (notification == null && (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body") || bundle.containsKey("gcm.n.image"))) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String image;

        Notification(Bundle bundle) {
            this.title = bundle.getString("gcm.n.title");
            this.body = bundle.getString("gcm.n.body");
            this.image = bundle.getString("gcm.n.image");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return image == null ? null : Uri.parse(image);
        }
    }
}
