// Stand-in for Firebase com.google.firebase.messaging.FirebaseMessaging: topic subscriptions kept in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;
    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic != null && topic.startsWith("/topics/")) {
            topic = topic.substring("/topics/".length());
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        Set<String> topics = getSubscribedTopics();
        topics.add(topic);
        prefs().edit().putStringSet("topics", topics).apply();
        // The task succeeds at once, without the server round trip Firebase makes.
        return Tasks.forResult(null);
    }

    /** Topics this install is subscribed to (not in the SDK; lets tests see the subscription). */
    public Set<String> getSubscribedTopics() {
        return new HashSet<>(prefs().getStringSet("topics", new HashSet<String>()));
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }
}
