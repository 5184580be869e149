/*
 * Completion callback for a Firebase instance-ID task. A failure logs a warning with the task's
 * exception, and a success logs the registration token. It keeps no state, so the single INSTANCE
 * can be shared by every caller.
 */
package app.ui.input;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import talvano.magiMagicMyApplication;

public final class TokenListener implements OnCompleteListener {
    public static final TokenListener INSTANCE = new TokenListener();

    @Override
    public final void onComplete(Task task) {
        String appTag = magiMagicMyApplication.appTag;
        if (!task.isSuccessful()) {
            Log.w("FBAudienceNetwork", "getInstanceId failed", task.getException());
        } else {
            String token = ((InstanceIdResult) task.getResult()).getToken();
            Log.d("FirebaseNotification", token);
        }
    }
}
