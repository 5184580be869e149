/*
 * Turns each FFmpeg statistics update into a task on magiMagicMakerActivity.taskQueue. When that
 * task runs, it stores the statistics on the activity and shows the encode progress as a whole
 * percentage.
 */
package app.ui;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.concurrent.Callable;

import talvano.magimagicactivity.magiMagicMakerActivity;

public class EncodeStatsListener implements StatisticsCallback {
  public final magiMagicMakerActivity activity;

  public EncodeStatsListener(magiMagicMakerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void apply(Statistics statistics) {
    Callable<Object> task = new Callable<Object>() {
      @Override
      public Object call() {
        Log.d("BackGround", "call Activated");
        activity.ffmpegTask = statistics;
        if (activity.ffmpegTask == null) {
          Log.d("BackGround", "statistics Activated null");
        } else if (statistics.getTime() > 0) {
          // Encoded time as a percentage of videoDuration, truncated by the int cast. A time of
          // 3000 against a duration of 12000 shows "25%"; 3500 gives 29.16 and shows "29%".
          float totalProgress =
                  (Float.parseFloat(String.valueOf(statistics.getTime())) / activity.videoDuration) * 100.0f;
          Log.d("kokoko1", "//" + activity.videoDuration);
          activity.progressText.setText(((int) totalProgress) + "%");
        }
        return null;
      }
    };

    magiMagicMakerActivity.taskQueue.add(task);
  }
}
