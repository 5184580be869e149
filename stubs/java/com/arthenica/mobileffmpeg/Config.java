// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.Config: return codes, statistics callback, last run's output.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput = "";

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Nothing to reset: no statistics are kept, each progress block goes straight to the callback. */
    public static void resetStatistics() {
    }

    /** Writes the output of the last run to the log at the given priority, in 4000-char pieces. */
    public static void printLastCommandOutput(int logPriority) {
        String output = lastCommandOutput;
        for (int i = 0; i < output.length(); i += 4000) {
            Log.println(logPriority, TAG, output.substring(i, Math.min(output.length(), i + 4000)));
        }
    }

    static void statistics(Statistics statistics) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown inside StatisticsCallback block", e);
            }
        }
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }
}
