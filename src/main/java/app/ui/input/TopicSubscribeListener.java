package app.ui.input;

import android.util.Log;

import d.l.a.c.m.d_2;
import d.l.a.c.m.i_2;

import talvano.magiMagicMyApplication;

public final class TopicSubscribeListener implements d_2 {
    public static final TopicSubscribeListener INSTANCE = new TopicSubscribeListener();

    /**
     * Logs only on success; a failed subscription is silently ignored.
     */
    @Override
    public final void a(i_2 it) {
        String appTag = magiMagicMyApplication.appTag;
        if (it.o()) {
            Log.w("FirebaseNotification", "Topic subscribe: MagicalVideoStatusNews");
        }
    }
}
