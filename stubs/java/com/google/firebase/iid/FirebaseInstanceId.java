// Stand-in for Firebase com.google.firebase.iid.FirebaseInstanceId: an install id kept in the app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public String getId() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String id = prefs.getString("|S|id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString("|S|id", id).apply();
        }
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        // Firebase gets the token from its servers; here it is built locally from the stored id
        // and package name.
        final String token = id + ":" + app.getApplicationContext().getPackageName();
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
