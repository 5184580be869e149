/*
 * Reads the effect's link and display texts from the intent and fills the header. It then either
 * plays the already unpacked sample at once, or starts a PreviewDownloadTask that reports progress
 * on the circle bar and then calls onDownloadFinished. isReady decides whether onResume restarts
 * the video. onDestroy flags an unfinished task as cancelled before stopping playback.
 */
package magic.video.maker.magicvideomaker;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import app.media.util.AppUtils;
import app.ui.listeners.ExitClickListener;
import app.ui.listeners.PreviewDownloadTask;
import app.ui.listeners.PreviewShareClickListener;
import app.ui.listeners.ProceedClickListener;

import java.io.File;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.libmagi.magiCircleProgressBar;

/**
 * Preview of one effect: downloads the effect's sample ("<link>_video_ex" archive) unless it is
 * already unpacked, then loops its video.mp4. Once ready, the use and next buttons open the editor
 * with the extras this screen got (download, like, source_link, icon_link, name, music).
 */
public class MagicalPreviewVideoActivity extends BaseActivity {
    /**
     * Set at the start of onDownloadFinished; from then on onResume restarts the video view.
     */
    public boolean isReady = false;
    public String sourceLink;
    public VideoView videoView;
    public ImageView iconImage;
    public magiCircleProgressBar circleProgressBar;
    public PreviewDownloadTask downloadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiactivity_preview_video);

        sourceLink = getIntent().getStringExtra("source_link");
        String iconLink = getIntent().getStringExtra("icon_link");

        videoView = (VideoView) findViewById(R.id.videoView);
        iconImage = (ImageView) findViewById(R.id.imgIcon);
        circleProgressBar = (magiCircleProgressBar) findViewById(R.id.circleProgressBar);
        ((TextView) findViewById(R.id.txtName)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.txtLike)).setText(getIntent().getStringExtra("like"));
        ((TextView) findViewById(R.id.txtDownload)).setText(getIntent().getStringExtra("download"));
        findViewById(R.id.imgBack).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.txtUse).setOnClickListener(new ProceedClickListener(this));
        findViewById(R.id.imgNext).setOnClickListener(new PreviewShareClickListener(this));

        // The icon path is built from both links, and the icon stays in view until the video is
        // prepared.
        Glide.with(this).load(magiAppUtil.getMagiFilePath(sourceLink, iconLink)).into(iconImage);
        // Progress runs from 0 to 100 and shows as a whole percent, so 42.7 is shown as "42%".
        circleProgressBar.setMaxValue(100f);
        circleProgressBar.setSuffix("%");
        circleProgressBar.setProgress(0f);

        // A sample unpacked on an earlier visit skips the download; the bar is made invisible but
        // keeps its space in the layout.
        if (AppUtils.fileExists(getSampleVideoPath())) {
            circleProgressBar.setVisibility(View.INVISIBLE);
            onDownloadFinished();
        } else {
            // The task gets the bar for progress reports, the archive path built from the link,
            // and the link itself.
            downloadTask = new PreviewDownloadTask(this, circleProgressBar,
                    magiAppUtil.getMagiVideoExIpPath(sourceLink), sourceLink);
            downloadTask.execute();
        }
    }

    public String getSampleVideoPath() {
        // Both the skip check in onCreate and onDownloadFinished use this path, so they agree on
        // whether the sample exists.
        return magiAppUtil.getSourceEffectVideoExDir(sourceLink) + "/video.mp4";
    }

    /** Called by PreviewDownloadTask once the sample is unpacked. */
    public void onDownloadFinished() {
        isReady = true;
        // If unpacking left no video.mp4, the icon stays visible and nothing plays.
        if (!AppUtils.fileExists(getSampleVideoPath())) {
            return;
        }
        videoView.setVideoURI(Uri.fromFile(new File(getSampleVideoPath())));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Looping and hiding the icon wait for preparation, so the icon covers the view
                // until the video can play.
                player.setLooping(true);
                iconImage.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a view that is playing is paused; one that is not yet prepared is left untouched.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReady) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        // a download still running when the screen closes is stopped at its next chunk
        if (downloadTask != null && !downloadTask.finished) {
            downloadTask.cancelled = true;
        }
        // Stops and releases the video player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
