// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.Statistics: one progress line of an ffmpeg run.
package com.arthenica.mobileffmpeg;

/**
 * Only the frame number and time are kept here; the library's Statistics also carries the
 * execution id, size, bitrate and speed.
 */
public class Statistics {
    private final int videoFrameNumber;
    private final int time;

    public Statistics(int videoFrameNumber, int time) {
        this.videoFrameNumber = videoFrameNumber;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Encoded time in milliseconds. */
    public int getTime() {
        return time;
    }
}
