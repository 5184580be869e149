package talvano.magimagicactivity;

import com.arthenica.mobileffmpeg.Config;

import d.d.a.b_2;

import app.ui.UiUpdateTask;

/**
 * Runs when FFmpeg finishes, on a non-UI thread. It touches no views directly and only queues
 * tasks for the host's main-thread drainer.
 */
public class FfmpegCallback implements b_2 {
    public final String outputFile;


    public final MagicStatusMakerMVActivity host;

    public FfmpegCallback(MagicStatusMakerMVActivity host,String outputFile) {
        this.host = host;
        this.outputFile = outputFile;
    }

    @Override
    public void a(final long executionId, final int returnCode) {
        Config.b(4);
        // Queue the UI update on the main thread
        host.mainThreadQueue.add(new UiUpdateTask(host));
        // Let the host know the encoding is finished so the next steps can be taken
        host.mainThreadQueue.add(new EncodeResultTask(this,returnCode));
    }
}
