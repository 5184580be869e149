/*
 * Receives FFmpeg progress statistics and turns them into a percentage in the activity's
 * progressText. apply does no UI work itself: it wraps the update in a Callable and adds it to the
 * static MagicStatusMakerMVActivity.mainThreadQueue, so the text changes only when that queue's
 * callables are run.
 */
package app.ui;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.concurrent.Callable;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class StatisticsListener implements StatisticsCallback {
	public final MagicStatusMakerMVActivity activity;

	public StatisticsListener(MagicStatusMakerMVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void apply(final Statistics statistics ) {

		Callable<Object> callable=new Callable<Object>()

		{

			public Object call()

			{
				Log.d("BackGround", "call Activated");
				// Each queued callable writes its own statistics here, so whichever runs last
				// decides the stored value.
				activity.ffmpegTask= statistics;

				// Each call stores the latest statistics on the activity; nothing is shown while time
				// is zero or less.
				if (activity.ffmpegTask==null)
				{
					Log.d("BackGround", "statistics Activated null");
				}
				else if(activity.ffmpegTask.getTime()>0)

				{


					Log.d("videolenghth","---"+activity.videoDuration);

					// Percentage is time over videoDuration times 100, e.g. time 1500 with videoDuration
					// 6000 shows 25%.
					float percetage1=(  Float.parseFloat(String.valueOf(activity.ffmpegTask.getTime()))/activity.videoDuration );

					Log.d("videolenghth", "progress---" + percetage1);

					float percetage =  percetage1*100;

					Log.d("videolenghth","progressFinal---"+percetage);

					// The cast truncates, e.g. 33.9 shows as 33%.
					activity.progressText.setText((int) percetage + "%");

				}
				return null;

			}

		};

		MagicStatusMakerMVActivity.mainThreadQueue.add(callable);



	}

	}
