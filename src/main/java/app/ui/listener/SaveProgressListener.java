/*
 * Forwards FFmpeg encoding statistics to the progress display of MagiSaveActivity. Each apply call
 * wraps its Statistics in a Callable and queues it. When it runs, the callable stores them in the
 * static extraHelper and, if encoding time is positive, writes a percentage to renderingText and
 * animates progressBarSecond to the same value.
 */
package app.ui.listener;

import android.util.Log;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.Objects;
import java.util.concurrent.Callable;

public class SaveProgressListener implements StatisticsCallback {
    public final MagiSaveActivity activity;

    public SaveProgressListener(MagiSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(Statistics statistics) {
        final Statistics progress = statistics;
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                // The shared field is written when the task runs, not when apply is called, so it
                // holds whichever queued statistics ran last.
                MagiSaveActivity.extraHelper = progress;
                Objects.requireNonNull(SaveProgressListener.this.activity);
                try {
                    // Null statistics only log, and a time of zero or below updates nothing. The
                    // value is not clamped, so frame 1200 shows 120%.
                    if (MagiSaveActivity.extraHelper == null) {
                        Log.d("BackGround", "statistics Activated null");
                    } else if (MagiSaveActivity.extraHelper.getTime() > 0) {
                        // Percent is the frame number / 100 * 10, so frame 500 gives 50%.
                        MagiSaveActivity.renderingText.setText(String.valueOf((int) ((((float) MagiSaveActivity.extraHelper.getVideoFrameNumber()) / 100.0f) * 10.0f) + "%"));
                        MagiSaveActivity.animateProgressBar(MagiSaveActivity.progressBarSecond, (int) ((((float) MagiSaveActivity.extraHelper.getVideoFrameNumber()) / 100.0f) * 10.0f));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // The task is only queued here; whatever drains TASK_QUEUE performs the update.
        MagiSaveActivity.TASK_QUEUE.add(callable);
    }
}
