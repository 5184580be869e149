package app.ui.input;

import android.util.Log;

import d.l.a.c.m.d_2;
import d.l.a.c.m.i_2;
import d.l.c.t.o_2;

import talvano.magiMagicMyApplication;

public final class TokenListener implements d_2 {
    public static final TokenListener INSTANCE = new TokenListener();

    @Override
    public final void a(i_2 task) {
        String appTag = magiMagicMyApplication.appTag;
        // On failure the exception from the task is logged; on success the token is printed.
        if (!task.o()) {
            Log.w("FBAudienceNetwork", "getInstanceId failed", task.j());
        } else {
            String token = ((o_2) task.k()).a();
            Log.d("FirebaseNotification", token);
        }
    }
}
