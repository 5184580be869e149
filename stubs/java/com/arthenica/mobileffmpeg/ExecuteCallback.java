// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.ExecuteCallback (mobile-ffmpeg 4.x).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
