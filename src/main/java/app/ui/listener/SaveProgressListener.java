package app.ui.listener;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Progress listener that queues a UI update for each statistics callback.
 */
public class SaveProgressListener implements d.d.a.h_2 {
    public final MagiSaveActivity activity;

    public SaveProgressListener(MagiSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.d.a.g_2 statistics) {
        final d.d.a.g_2 progress = statistics;
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                // The latest statistics are published through a static field when the task runs,
                // not when it is queued.
                MagiSaveActivity.extraHelper = progress;
                Objects.requireNonNull(SaveProgressListener.this.activity);
                try {
                    if (MagiSaveActivity.extraHelper == null) {
                        Log.d("BackGround", "statistics Activated null");
                    } else if (MagiSaveActivity.extraHelper.f > 0) {
                        // Percent is b / 100 * 10, so b = 500 gives 50%.
                        MagiSaveActivity.renderingText.setText(String.valueOf((int) ((((float) MagiSaveActivity.extraHelper.b) / 100.0f) * 10.0f) + "%"));
                        MagiSaveActivity.animateProgressBar(MagiSaveActivity.progressBarSecond, (int) ((((float) MagiSaveActivity.extraHelper.b) / 100.0f) * 10.0f));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // The task is only queued here; whatever drains pendingTasks performs the update.
        MagiSaveActivity.pendingTasks.add(callable);
        // The progress update is only queued; the callback itself always ends with this exception.
        throw new AndroidRuntimeException("I am test exception thrown by test application");
    }
}
