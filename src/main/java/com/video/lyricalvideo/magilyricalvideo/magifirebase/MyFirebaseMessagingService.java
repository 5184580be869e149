package com.video.lyricalvideo.magilyricalvideo.magifirebase;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public String title;//Declare a title string
    public String body; //Declare a  body string
    public String imageUrl;

    /**
     * Runs for each incoming message; only messages with a notification part are read.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseNotification", "FirebaseNotification");
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();//Get title from server to title string
            body = remoteMessage.getNotification().getBody(); //Get body from server to body string
            // A missing image URL stays null, and String.valueOf then stores the text "null" in
            // imageUrl.
            Uri image = remoteMessage.getNotification().getImageUrl(); //Get image as Uri
            imageUrl = String.valueOf(image);
            Log.d("FirebaseNotification", title + "\n" + body + "\n" + imageUrl);

            // The posted runnable is empty, so this post has no effect.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

    }
}
