package app.media.util;

/**
 * Told once when a VideoEncodeTask ends; true when the output video was written.
 */
public interface FinishCallback {
    /**
     * Runs on the main thread from onPostExecute. A null result arrives as false.
     */
    void onFinish(boolean result);
}
