// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.StatisticsCallback (mobile-ffmpeg 4.x).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
