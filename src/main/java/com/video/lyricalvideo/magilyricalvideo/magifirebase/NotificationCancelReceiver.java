/*
 * A broadcast receiver that dismisses one notification, identified by the notificationId int extra
 * of the incoming intent.
 */
package com.video.lyricalvideo.magilyricalvideo.magifirebase;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCancelReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra the id defaults to 0, so notification 0 is cancelled.
        int notificationId = intent.getIntExtra("notificationId",0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

    }
}
