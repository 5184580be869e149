/*
 * Completion callback for a topic subscription task that logs a line only when the task succeeds;
 * a failed task produces no output. It keeps no state, so INSTANCE can be shared.
 */
package app.ui.input;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import talvano.magiMagicMyApplication;

public final class TopicSubscribeListener implements OnCompleteListener {
    public static final TopicSubscribeListener INSTANCE = new TopicSubscribeListener();

    @Override
    public final void onComplete(Task it) {
        String appTag = magiMagicMyApplication.appTag;
        if (it.isSuccessful()) {
            Log.w("FirebaseNotification", "Topic subscribe: MagicalVideoStatusNews");
        }
    }
}
