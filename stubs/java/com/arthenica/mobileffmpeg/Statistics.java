// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.Statistics: one progress line of an ffmpeg run.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private long executionId;
    private int videoFrameNumber;
    private float videoFps;
    private float videoQuality;
    private long size;
    private int time;
    private double bitrate;
    private double speed;

    public Statistics() {
    }

    public Statistics(long executionId, int videoFrameNumber, float videoFps, float videoQuality, long size, int time, double bitrate, double speed) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public float getVideoQuality() {
        return videoQuality;
    }

    /** Output size in bytes. */
    public long getSize() {
        return size;
    }

    /** Encoded time in milliseconds. */
    public int getTime() {
        return time;
    }

    /** Bitrate in kbit/s. */
    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", videoFrameNumber=" + videoFrameNumber + ", videoFps=" + videoFps
                + ", videoQuality=" + videoQuality + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate + ", speed=" + speed + '}';
    }
}
