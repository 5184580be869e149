package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

//
// Manager for handling Home key press and system dialogs
//

public class HomeKeyReceiverManager {
    public Context context;
    public IntentFilter intentFilter;
    /**
     * The constructor only builds the filter. receiver and callback start null.
     */
    public HomeKeyReceiver receiver;
    public PlaybackCallback callback;

    public HomeKeyReceiverManager(Context context) {
        this.context = context;
        this.intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /** Sets the callback and creates the receiver that startWatch registers. */
    public void setOnHomePressedListener(PlaybackCallback listener) {
        this.callback = listener;
        this.receiver = new HomeKeyReceiver();
    }

    /** Registers the receiver; without a listener set there is nothing to register. */
    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    // Broadcast receiver to detect system dialog events
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without a "reason" extra is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    // A null callback drops the event. "homekey" calls onPlaybackStart,
                    // "recentapps" calls onPlaybackStop, and other reasons do nothing.
                    if (callback != null) {
                        if (reason.equals("homekey")) {
                            // Home button pressed
                            callback.onPlaybackStart();
                        } else if (reason.equals("recentapps")) {
                            // Recent apps button pressed
                            callback.onPlaybackStop();
                        }
                    }
                }
            }
        }
    }
}
