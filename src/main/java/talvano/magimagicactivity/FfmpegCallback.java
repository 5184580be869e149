package talvano.magimagicactivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import app.ui.EmptyCallable;

/**
 * Runs when FFmpeg finishes, on a non-UI thread. It touches no views directly and only queues
 * tasks for the host's main-thread drainer.
 */
public class FfmpegCallback implements ExecuteCallback {
    public final String outputFile;


    public final MagicStatusMakerMVActivity host;

    public FfmpegCallback(MagicStatusMakerMVActivity host,String outputFile) {
        this.host = host;
        this.outputFile = outputFile;
    }

    @Override
    public void apply(final long executionId, final int returnCode) {
        Config.printLastCommandOutput(4);
        // Queue the UI update on the main thread
        host.mainThreadQueue.add(new EmptyCallable(host));
        // Let the host know the encoding is finished so the next steps can be taken
        host.mainThreadQueue.add(new EncodeResultTask(this,returnCode));
    }
}
