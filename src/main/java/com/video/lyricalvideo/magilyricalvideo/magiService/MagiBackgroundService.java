/*
 * Runs the final video encode as a started service while showing a progress notification.
 * onStartCommand reads the output and audio paths from intent extras, deletes an old output file
 * and posts a 0% notification. One second later it counts the frames in AnimMath.framesFolderPath,
 * builds an FFmpeg command with AnimMath.buildVideoCommand and starts it asynchronously with an
 * EncodeFinishListener. updateProgressNotification builds the notification once and afterwards
 * only updates it. onDestroy and onTaskRemoved remove the notification.
 */
package com.video.lyricalvideo.magilyricalvideo.magiService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;

import app.encode.EncodeFinishListener;
import app.render.AnimMath;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import magic.video.maker.magicvideomaker.R;

public class MagiBackgroundService extends Service {
    /**
     * This field is static. It is assigned only in the setup path of updateProgressNotification,
     * and the cleanup methods cancel through it, so that path must run before them.
     */
    public static NotificationManager notificationManager;
    public File outputFile;
    public String audioPath;
    public Intent serviceIntent;
    public Context serviceContext = this;
    /**
     * Stays null until the first updateProgressNotification call builds it; later calls only
     * change its title and progress and post it again.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * When true, updates go through startForeground with id 501, otherwise through notify with id
     * 500; onStartCommand sets it from the API level.
     */
    public Boolean foregroundEnabled = false;

    /**
     * Forwards progress to MagiSaveActivity, ignoring failures there, then refreshes the
     * notification; isPhotoEffect picks the stage 1 or stage 2 title, and progress is out of 100.
     */
    public void updateProgressNotification(final int mProgress, Boolean isPhotoEffect) {
        try {
            MagiSaveActivity.updateProgressLabels(isPhotoEffect, mProgress);
        } catch (Exception e) {
            e.printStackTrace();

        }
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        NotificationCompat.Builder notificationBuilder;
        try {
            if (this.notificationBuilder != null) {
                if (isPhotoEffect) {
                    this.notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                } else {
                    this.notificationBuilder.setContentTitle("Video Rendering (2/2)");
                }
                this.notificationBuilder.setProgress(100, mProgress, false);
                MagiSaveActivity.backgroundMode = true;


                if (foregroundEnabled) {
                    startForeground(501, this.notificationBuilder.build());
                } else {
                    notificationManager.notify(500, this.notificationBuilder.build());
                }
                // Returning here skips the one-time setup below, so the PendingIntent, channel and
                // manager are created only on the first call.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }
        try {
            Intent intent = new Intent(getApplicationContext(), MagiSaveActivity.class);
            intent.putExtra("mBackBoolean", false);
            PendingIntent contentIntent;
            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is used
            // there; older versions use FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(serviceContext, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(serviceContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setProgress(100, mProgress, false);
                notificationBuilder.setContentIntent(contentIntent);
                notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color));
                notificationBuilder.setOngoing(true);

            } else {
                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setProgress(100, mProgress, false);
                notificationBuilder.setContentIntent(contentIntent);
                notificationBuilder.setOngoing(true);
            }

            notificationBuilder.setPriority(2);
            this.notificationBuilder = notificationBuilder;
            if (isPhotoEffect) {
                this.notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
            } else {
                this.notificationBuilder.setContentTitle("Video Rendering (2/2)");
            }


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the app name string, so repeated setup reuses one channel;
                // creating a channel with an existing id does not add another.
                notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_LOW));
            }

            try {
                // Two ids are in play: 501 for the foreground notification and 500 for the plain
                // one, which is the one the cleanup methods cancel.
                if (foregroundEnabled) {
                    startForeground(501, this.notificationBuilder.build());
                } else {
                    notificationManager.notify(500, this.notificationBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the superclass result, the default Service start mode; the encode itself is only
     * scheduled here and starts about one second later.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            serviceIntent = intent;
            foregroundEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            final Boolean setSave;

            MagiSaveActivity.backgroundMode = true;

            if (intent != null && intent.getExtras() != null) {
                // String.valueOf turns a missing extra into the text "null" rather than a null
                // reference.
                outputFile = new File(String.valueOf(intent.getExtras().get("OutputPath")));
                audioPath = String.valueOf(intent.getExtras().get("audiopath"));
                setSave=(Boolean) intent.getExtras().get("setSave");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
            }
            // Posts the 0% notification, which on the first call also creates notificationBuilder
            // and notificationManager.
            updateProgressNotification(0, false);

            // new Handler() uses the calling thread's looper; onStartCommand runs on the main
            // thread, so this block runs there after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        File in = new File(AnimMath.framesFolderPath, "Image-%d.jpg");

                        File file = new File(AnimMath.framesFolderPath);
                        // If the folder cannot be listed, listFiles returns null and the outer
                        // catch logs the resulting exception, so no encode starts.
                        File[] files = file.listFiles();
                        // Every entry in the folder counts as a frame, and the count over 30 is
                        // the framerate: 450 files give 15.0, formatted "15"; 100 files give
                        // 3.333..., formatted "3.33".
                        float framerate = (float) (((double) files.length) / 30.0);
                        // Locale.US fixes the decimal separator to a dot, so the command gets
                        // "3.33" and not "3,33" on locales that use commas.
                        DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        Log.d("framerate ===>>>", "" + files.length + "   Framerate " + framerate + " get Value ==>>>" + format.format(framerate));


                        String[] command = app.render.AnimMath.buildVideoCommand(format.format(framerate), in.getAbsolutePath(), audioPath, outputFile.getAbsolutePath());
                        final String outputPath = outputFile.getAbsolutePath();
                        if (notificationBuilder != null) {
                            notificationBuilder.setContentTitle("Video Rendering (2/2)");
                        }

                        try {
                            MagiSaveActivity.extraHelper = null;
                            // Statistics are reset right before each encode call; EncodeFinishListener
                            // receives this service and the output path.
                            Config.resetStatistics();
                            FFmpeg.executeAsync(command, new EncodeFinishListener(MagiBackgroundService.this, outputPath));
                        } catch (Exception e) {
                            Log.e("BackGround", e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("service", "onDestroy");
        // Removes the foreground notification (id 501) and then cancels the plain one (id 500).
        stopForeground(true);
        notificationManager.cancel(500);
        Intent stopServiceIntent = new Intent(this, MagiBackgroundService.class);
        stopService(stopServiceIntent);



    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("BackGround", "onTaskRemoved");
        stopForeground(true);
        notificationManager.cancel(500);
        Intent stopServiceIntent = new Intent(this, MagiBackgroundService.class);
        stopService(stopServiceIntent);
        // Unlike onDestroy, this also clears every other notification the app has posted.
        notificationManager.cancelAll();


    }


}
