package app.ui;

import android.util.AndroidRuntimeException;
import android.util.Log;

import java.util.concurrent.Callable;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class StatisticsListener implements d.d.a.h_2 {
	public final MagicStatusMakerMVActivity activity;

	public StatisticsListener(MagicStatusMakerMVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final d.d.a.g_2 statistics ) {

		Callable<Object> callable=new Callable<Object>()

		{

			public Object call()

			{
				Log.d("BackGround", "call Activated");
				activity.ffmpegTask= statistics;

				// Each call stores the latest statistics on the activity; nothing is shown while f
				// is zero or less.
				if (activity.ffmpegTask==null)
				{
					Log.d("BackGround", "statistics Activated null");
				}
				else if(activity.ffmpegTask.f>0)

				{


					Log.d("videolenghth","---"+activity.videoDuration);

					// Percentage is f over videoDuration times 100, e.g. f 1500 with videoDuration
					// 6000 shows 25%.
					float percetage1=(  Float.parseFloat(String.valueOf(activity.ffmpegTask.f))/activity.videoDuration );

					Log.d("videolenghth", "progress---" + percetage1);

					float percetage =  percetage1*100;

					Log.d("videolenghth","progressFinal---"+percetage);

					activity.progressText.setText((int) percetage + "%");

				}
				return null;

			}

		};

		MagicStatusMakerMVActivity.mainThreadQueue.add(callable);
		throw new AndroidRuntimeException("I am test exception thrown by test application");



	}

	}
