/*
 * Plays a remote clip in a looping ExoPlayer and lets the user download it, either as the clip
 * itself, which is then shared, or as a zip that is unpacked and handed to another screen.
 * onCreate reads its inputs from the magiMagicMyApplication singleton: title as the clip URL,
 * scrollPosition and selectedIndex as expected byte sizes, shareText as the zip URL.
 * showDownloadDialog builds the progress dialog and then starts one of the two AsyncTasks. Those
 * tasks write progress into the dialog's views, and on finishing they dismiss the dialog and share
 * the file or launch the next activity.
 */
package talvano.magimagicactivity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import ads.AdManager;

import app.ui.input.FileUtils;
import app.ui.PreviewBackClickListener;
import app.ui.PreviewCancelClickListener;
import app.ui.PreviewDownloadClickListener;
import app.ui.PreviewOpenClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

public class magiMagicPreviewActivity extends BaseActivity {

    /**
     * Static fields outlive any single activity instance; generatedVideoUri is set by
     * DownloadZipTask just before it starts the next activity.
     */
    public static int sharedIndex;
    public static Uri generatedVideoUri;
    public SimpleExoPlayer player;
    /**
     * Expected byte size of the direct clip, copied from app.scrollPosition; 0 means the size is
     * unknown and switches DownloadVideoTask to its other progress formula.
     */
    public int totalVideoSize;
    /**
     * The dialog and the progress views below are created in showDownloadDialog and are used by
     * both tasks' progress and cancel callbacks.
     */
    public Dialog downloadDialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public File saveDirectory;
    public DownloadVideoTask downloadVideoTask;
    public DownloadZipTask downloadZipTask;
    public View downloadDialogView;
    /**
     * Filled by DownloadVideoTask with the last slash segment of videoUrl; onPostExecute joins it
     * with saveDirectory to find the file to share.
     */
    public String videoFileName = "";
    public String videoUrl = "";
    public RelativeLayout loaderLayout;
    public LinearLayout adContainer;
    /**
     * DownloadZipTask.onPostExecute lists this folder, builds generatedVideoUri from it and stores
     * its absolute path in app.currentFolder; it starts as null.
     */
    public File extractedDir = null;
    public PlayerView playerView;
    public TextView catNameText;
    public magiMagicMyApplication app;
    /**
     * When true, showDownloadDialog downloads videoUrl directly; otherwise it downloads the zip
     * named by app.shareText.
     */
    public boolean isDirectVideo = false;
    /**
     * Expected zip byte size from app.selectedIndex; 0 switches DownloadZipTask to its other
     * progress formula.
     */
    public int zipFileSize;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;


    /**
     * Animates the bar from its current value to i*100 over 500 ms with deceleration. Because
     * showDownloadDialog sets the maximum to 10000, a percent of 37 becomes 3700 of 10000, so the
     * bar moves in finer steps than whole percents.
     */
    public static void animateProgress(final magiMagicPreviewActivity activity, ProgressBar progressBar, int i) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), i * 100});
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }




    /**
     * Builds a full-screen, non-dismissable download dialog, loads a banner into it, and only
     * after show() starts the download task chosen by isDirectVideo. Any exception while building
     * is printed and the method returns, possibly leaving a half-built dialog.
     */
    public final void showDownloadDialog() {
        try {
            this.downloadDialog = new Dialog(this);
            this.downloadDialogView = getLayoutInflater().inflate(R.layout.magimagic_dialog_video_download, null);
            this.downloadDialog.setContentView(this.downloadDialogView);
            TextView videoNameText = (TextView) this.downloadDialogView.findViewById(R.id.txtVideoName);
            TextView cancelText = (TextView) this.downloadDialogView.findViewById(R.id.txtCancel);

            LinearLayout adView = this.downloadDialogView.findViewById(R.id.mr_kvllAdviewnm);
            ShimmerFrameLayout bannerShimmer = this.downloadDialogView.findViewById(R.id.shimmer_container_banner);
            LinearLayout mainLayoutView = this.downloadDialogView.findViewById(R.id.main_layout);
            // On a failed load both the ad view and its surrounding main_layout are hidden, so the
            // dialog keeps no empty ad area.
            AdManager.loadBanner1(magiMagicPreviewActivity.this, adView, bannerShimmer, false, new AdManager.BannerLoadListener() {
                @Override
                public void onLoaded() {
                    Log.d("bannerAds", "onlevellaoad");
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    Log.d("bannerAds", "onfailad");
                    adView.setVisibility(View.GONE);
                    mainLayoutView.setVisibility(View.GONE);

                }
            });


            // The dialog title is the application's searchQuery value.
            videoNameText.setText(app.searchQuery);
            this.progressText = (TextView) this.downloadDialogView.findViewById(R.id.txtProgress);
            TextView waitText = (TextView) this.downloadDialogView.findViewById(R.id.txtWait);
            this.progressBar = (ProgressBar) this.downloadDialogView.findViewById(R.id.progressBarDownload);
            // A maximum of 10000 matches animateProgress, which multiplies the published percent
            // by 100.
            this.progressBar.setMax(10000);
            this.progressBar.setProgress(0);
            FileUtils.applySubFont(this, videoNameText);
            FileUtils.applySubFont(this, this.progressText);
            FileUtils.applySubFont(this, waitText);
            FileUtils.applySubFont(this, cancelText);
            // ColorDrawable(0) gives a transparent window, -1 by -1 is MATCH_PARENT in both
            // directions, and clearing flag 2 (FLAG_DIM_BEHIND) removes the dimmed backdrop.
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.downloadDialog.getWindow().setLayout(-1, -1);
            this.downloadDialog.getWindow().clearFlags(2);
            // On API 28 and up, 512 is FLAG_LAYOUT_NO_LIMITS and cutout mode 1 is SHORT_EDGES,
            // letting the dialog extend into the display cutout.
            if (Build.VERSION.SDK_INT >= 28) {
                this.downloadDialog.getWindow().setFlags(512, 512);
                this.downloadDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            }
            try {
                // 4098 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096); a failure here is printed and the dialog
                // still shows.
                this.downloadDialog.getWindow().getDecorView().setSystemUiVisibility(4098);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back presses and outside touches cannot close the dialog; it closes through the task
            // callbacks or the cancel text.
            this.downloadDialog.setCancelable(false);
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.show();
            // The task starts only after progressBar and progressText exist, because both tasks'
            // onProgressUpdate writes to them on the main thread.
            if (this.isDirectVideo) {
                this.downloadVideoTask = new DownloadVideoTask();
                this.downloadVideoTask.execute(new String[]{this.videoUrl});
            } else {
                this.downloadZipTask = new DownloadZipTask(this);
                this.downloadZipTask.execute(new String[]{this.app.shareText});
            }
            cancelText.setOnClickListener(new PreviewCancelClickListener(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        // Hands the press to the OnBackPressedDispatcher, which runs any registered callbacks or
        // else falls back to the activity's default back handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);

        // An interstitial is requested first, before any views are bound.
        AdManager.showInterstitial(this);

        adContainer = this.findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = this.findViewById(R.id.shimmer_container_banner);
        mainLayout = this.findViewById(R.id.main_layout);
        // Same banner handling as in the dialog: a failed load hides the ad container and
        // main_layout.
        AdManager.loadBanner1(magiMagicPreviewActivity.this, adContainer, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                adContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

            }
        });
        this.loaderLayout = findViewById(R.id.rlLoader);
        // The application singleton must already be set, since every input below is read from it.
        app = magiMagicMyApplication.instance;
        this.videoUrl = app.title;
        this.playerView = (PlayerView) findViewById(R.id.exoPlayer1);
        this.totalVideoSize = app.scrollPosition;
        zipFileSize = app.selectedIndex;

        this.catNameText = (TextView) findViewById(R.id.txtCatName);
        this.catNameText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fontmain.TTF"), Typeface.BOLD);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // The player gets an adaptive track selector and a bandwidth meter before it is built.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());

        this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();


        Uri videoUri = Uri.parse(this.videoUrl);
        // An HTTP data source with user agent "exoplayer_video" feeds a ProgressiveMediaSource,
        // which plays a single media file from videoUrl.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(videoUri);
        // -16777216 is opaque black (0xFF000000), shown behind the video.
        this.playerView.setBackgroundColor(-16777216);
        this.playerView.setPlayer(this.player);
        // prepare() loads the source, setPlayWhenReady(true) starts playback once ready, and
        // repeat mode 1 (REPEAT_MODE_ONE) loops the single item.
        this.player.prepare(mediaSource);
        this.player.setPlayWhenReady(true);
        this.player.setRepeatMode(1);

        SimpleExoPlayer localPlayer = this.player;
        Player.EventListener eventListener = new Player.EventListener() {

            // Most callbacks are empty; those calling Player.EventListener.super simply run the
            // interface's default method.
            public void onLoadingChanged(boolean z) {
            }

            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            public void onShuffleModeEnabledChanged(boolean z) {
                Player.EventListener.super.onShuffleModeEnabledChanged(z);
            }

            public void onSeekProcessed() {
            }

            public void onPlaybackSuppressionReasonChanged(int i) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(i);
            }

            public void onTimelineChanged(Timeline timeline, int i) {
                Player.EventListener.super.onTimelineChanged(timeline, i);
            }

            public void onIsPlayingChanged(boolean z) {
            }

            // The older three-argument onTimelineChanged overload, which also receives a manifest
            // object; it does nothing here.
            public void onTimelineChanged(Timeline timeline, Object obj, int i) {
            }

            // States follow ExoPlayer's constants: 2 is BUFFERING and shows the loader, 3 is READY
            // and hides it, and 4 is ENDED and restarts playback from position 0.
            public void onPlayerStateChanged(boolean playWhenReady, int kv) {
                switch (kv) {
                    case 2:
                        magiMagicPreviewActivity.this.loaderLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        magiMagicPreviewActivity.this.loaderLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        Log.i("EventListenerState", "Playback ended!");
                        magiMagicPreviewActivity.this.player.seekTo(0);
                        magiMagicPreviewActivity.this.player.setPlayWhenReady(true);
                        break;
                }
            }


            public void onPlayerError(ExoPlaybackException error) {
            }

            public void onRepeatModeChanged(int i) {
            }

            public void onPositionDiscontinuity(int i) {
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }


        };
        localPlayer.addListener(eventListener);
        // Back, share and create buttons are wired to listener classes that receive this activity.
        findViewById(R.id.imgBack).setOnClickListener(new PreviewBackClickListener(this));

        findViewById(R.id.imgSharemagic).setOnClickListener(new PreviewOpenClickListener(this));

        findViewById(R.id.btnCreateVideo).setOnClickListener(new PreviewDownloadClickListener(this));

    }

    /**
     * Extracts every entry of the zip at zipPath by string-concatenating destinationPath and the
     * entry name, so destinationPath must end with a separator. For "/x/y/" and entry "img_1.png"
     * the target is "/x/y/img_1.png"; without the trailing slash it would be "/x/yimg_1.png",
     * which fails the containment check below and is skipped.
     */
    public static void unzipFile(String zipPath, String destinationPath) {
        try {
            File file = new File(destinationPath);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            // The canonical form resolves ".." and symbolic links, so entry paths can be compared
            // with the destination as plain prefixes.
            String destinationCanonical = file.getCanonicalPath();
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {

                    zipInputStream.close();
                    return;
                }
                String entryPath = destinationPath + nextEntry.getName();
                String entryCanonical = new File(entryPath).getCanonicalPath();
                // An entry whose canonical path is neither the destination nor under it, such as
                // "../a.txt", is logged and skipped while extraction continues.
                if (!entryCanonical.equals(destinationCanonical)
                        && !entryCanonical.startsWith(destinationCanonical + File.separator)) {
                    Log.e("UnZipException", "Skipping entry outside destination: " + nextEntry.getName());
                    continue;
                }
                // Folders come only from directory entries; file entries are written in 1024-byte
                // chunks and overwrite any existing file, since append is false.
                if (nextEntry.isDirectory()) {
                    File entryDir = new File(entryPath);
                    if (!entryDir.isDirectory()) {
                        entryDir.mkdirs();
                    }
                } else {
                    FileOutputStream fileOutputStream = new FileOutputStream(entryPath, false);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            zipInputStream.closeEntry();
                            fileOutputStream.close();
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
        }
    }

    public static String getFileNameFromUrl(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf(47) + 1);
    }

    public final void shareVideo(File filePath) {
        // From API 24 the file is exposed as a content URI through FileProvider with authority
        // package name + ".fileprovider", which throws if the file lies outside that provider's
        // configured paths; older versions use a plain file URI.
        Uri fileUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", filePath) : Uri.fromFile(filePath);
        // An ACTION_SEND intent with type video/mp4 carries the file as EXTRA_STREAM and a
        // store-page text, and is shown through a chooser titled "Share Video".
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/mp4");
        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
        String str = magiMagicMyApplication.appTag;
        shareIntent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }


    public void onDestroy() {
        super.onDestroy();
        SimpleExoPlayer localPlayer = this.player;
        if (localPlayer != null) {
            // Releasing frees the player's decoders and network resources; the null check covers
            // an onCreate that failed before the player was built.
            localPlayer.release();
        }
    }

    public void onPause() {
        super.onPause();
        SimpleExoPlayer localPlayer = this.player;
        if (localPlayer != null) {
            // Pausing only clears playWhenReady, keeping the loaded media and position so onResume
            // can continue.
            localPlayer.setPlayWhenReady(false);
        }
    }

    public void onResume() {
        super.onResume();
        // Relies on onCreate having built the player, since this is called without a null check.
        this.player.setPlayWhenReady(true);
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Downloads videoUrl into Downloads/MagicalVideo on a background thread, publishes a percent
     * string for each chunk read, and shares the saved file when the download succeeds.
     */
    public class DownloadVideoTask extends AsyncTask<String, String, String> {

        public String doInBackground(String... urls) {
            try {
                URL videoUrl = new URL(urls[0]);
                videoUrl.openConnection().connect();
                // Both branches yield totalVideoSize, so fileSize is simply that value.
                int fileSize = magiMagicPreviewActivity.this.totalVideoSize == 0 ? 0 : magiMagicPreviewActivity.this.totalVideoSize;
                InputStream inputStream = new BufferedInputStream(videoUrl.openStream(), 8192);
                SimpleDateFormat dateFormat = FileUtils.dateFormat;
                // The saved file name comes from the videoUrl field rather than from urls[0]; both
                // hold the same URL when started from showDownloadDialog.
                String[] urlParts = magiMagicPreviewActivity.this.videoUrl.split("/");
                magiMagicPreviewActivity.this.videoFileName = urlParts[urlParts.length - 1];
                // Only the final MagicalVideo folder is created with mkdir; the public Downloads
                // folder must already exist.
                String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                magiMagicPreviewActivity.this.saveDirectory = new File(downloadsPath);
                if (!magiMagicPreviewActivity.this.saveDirectory.exists()) {
                    magiMagicPreviewActivity.this.saveDirectory.mkdir();
                }
                OutputStream outputStream = new FileOutputStream(new File(magiMagicPreviewActivity.this.saveDirectory, magiMagicPreviewActivity.this.videoFileName));
                byte[] buffer = new byte[1024];
                long totalBytesRead = 0;
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    totalBytesRead += (long) bytesRead;
                    // The percent is computed in long arithmetic before the int cast: with a size
                    // of 2,000,000 and 500,000 bytes read, 100*500000/2000000 gives 25. With no
                    // size, the published value is 100 times the byte count.
                    if (magiMagicPreviewActivity.this.totalVideoSize != 0) {
                        publishProgress(new String[]{"" + ((int) ((100 * totalBytesRead) / fileSize))});
                    } else {
                        publishProgress(new String[]{"" + ((int) (100 * totalBytesRead))});
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // An empty string signals success to onPostExecute.
                return "";
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A non-empty result marks failure; onPostExecute then shares nothing.
                return "Something went wrong";
            }
        }


        /**
         * Runs on the main thread; the dialog is always dismissed, and the saved file is shared
         * only when the result is empty.
         */
        public void onPostExecute(String result) {

            Log.v("DownloadVideo", "onPostExecute");
            if (magiMagicPreviewActivity.this.downloadDialog != null) {
                magiMagicPreviewActivity.this.downloadDialog.dismiss();
            }
            if ("".equals(result)) {
                shareVideo(new File(magiMagicPreviewActivity.this.saveDirectory, magiMagicPreviewActivity.this.videoFileName));
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Resets the dialog's progress display to zero after a cancellation.
         */
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        /**
         * Shows the percent as text, for example "25 %", and animates the bar to the same value
         * scaled by 100.
         */
        public void onProgressUpdate(String... progress) {
            Log.v("DownloadVideo", "Progress: " + progress[0]);
            magiMagicPreviewActivity.this.progressText.setText(progress[0] + " %");
            magiMagicPreviewActivity.animateProgress(magiMagicPreviewActivity.this, magiMagicPreviewActivity.this.progressBar, Integer.parseInt(progress[0]));
        }
    }

    /**
     * Downloads the zip named by app.shareText next to the appTag path, then on the main thread
     * unpacks it into a temporary folder, counts its img_ files, updates shared state and opens
     * the next editor screen, finishing this activity.
     */
    public class DownloadZipTask extends AsyncTask<String, String, String> {
        /**
         * The outer activity instance passed in by showDownloadDialog, used as the Context for
         * toasts and intents.
         */
        public final magiMagicPreviewActivity activity;
        /**
         * Stored so onPostExecute can rebuild the saved zip path and folder name from the same
         * URL.
         */
        public URL zipUrl;

        public DownloadZipTask(magiMagicPreviewActivity activity) {
            this.activity = activity;
        }

        public String doInBackground(String... urls) {
            try {
                this.zipUrl = new URL(urls[0]);
                this.zipUrl.openConnection().connect();
                BufferedInputStream inputStream = new BufferedInputStream(this.zipUrl.openStream(), 8192);
                // magiMagicMyApplication.appTag serves as the parent directory for the zip; an
                // older file with the same name is deleted first.
                File zipFile = new File(magiMagicMyApplication.appTag + "/" + magiMagicPreviewActivity.getFileNameFromUrl(this.zipUrl));
                if (zipFile.isFile()) {
                    zipFile.delete();
                }
                File extractedFolder = new File(magiMagicMyApplication.appTag + "/" + magiMagicPreviewActivity.getFileNameFromUrl(this.zipUrl).replace(".zip", ""));
                if (extractedFolder.isDirectory()) {
                    // File.delete removes a directory only when it is empty, so a leftover folder
                    // with contents stays in place.
                    extractedFolder.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
                byte[] buffer = new byte[1024];
                long totalBytesRead = 0;
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    totalBytesRead += (long) bytesRead;
                    // The percent is computed the same way as in DownloadVideoTask, against
                    // zipFileSize instead of totalVideoSize.
                    if (magiMagicPreviewActivity.this.zipFileSize != 0) {
                        publishProgress(new String[]{"" + ((int) ((100 * totalBytesRead) / magiMagicPreviewActivity.this.zipFileSize))});
                    } else {
                        publishProgress(new String[]{"" + ((int) (100 * totalBytesRead))});
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                // Success returns null and failure returns a message, so onPostExecute attempts
                // extraction only after a complete download.
                return null;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }
        }


        /**
         * On a non-null result the dialog is dismissed and the message is toasted. Otherwise the
         * zip is unpacked, deleted, and control moves to the next activity; any Throwable along
         * the way dismisses the dialog and shows a generic toast.
         */
        public void onPostExecute(String result) {
            try {
                Log.v("DownloadZip", "onPostExecute");
                if (result != null) {
                    if (magiMagicPreviewActivity.this.downloadDialog != null) {
                        magiMagicPreviewActivity.this.downloadDialog.dismiss();
                    }
                    Toast.makeText(this.activity, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                String savedZipFile = magiMagicMyApplication.appTag + "/" + magiMagicPreviewActivity.getFileNameFromUrl(this.zipUrl);
                // For "pack.zip" the target is the temp folder, then app.appName, then "pack";
                // replace removes every ".zip" occurrence in the name, not only the suffix.
                String extractPath = FileUtils.getTempFolderPath(this.activity) + magiMagicPreviewActivity.this.app.appName + File.separator + getFileNameFromUrl(this.zipUrl).replace(".zip", "");
                File extractDir = new File(extractPath);
                if (!extractDir.exists()) {
                    extractDir.mkdirs();
                }
                // A separator is appended because unzipFile builds entry paths by plain
                // concatenation.
                unzipFile(savedZipFile, extractPath + File.separator);
                // The downloaded zip is deleted after extraction, and the delete result is logged.
                Log.d("DELETED ", " " + new File(savedZipFile).delete());
                if (magiMagicPreviewActivity.this.downloadDialog != null) {
                    magiMagicPreviewActivity.this.downloadDialog.dismiss();
                }
                File[] filesArray = new File(magiMagicPreviewActivity.this.extractedDir + "/").listFiles();
                int length = filesArray.length;
                int index = 0;
                int imageCount = 0;
                // Counts files in extractedDir whose names start with "img_".
                while (index < length) {
                    if (filesArray[index].getName().startsWith("img_")) {
                        imageCount++;
                        Log.d("Helllooo", String.valueOf(imageCount));
                    }
                    index++;
                }
                // When FileUtils.count is 1, the image count becomes app.columnCount and
                // MagicStatusMakerMVActivity is opened after pausing playback; any other value
                // opens magiMagicMakerActivity.
                if (FileUtils.count == 1) {
                    magiMagicPreviewActivity.this.app.columnCount = imageCount;
                }
                // The next screen reads these values, so they are set before startActivity.
                magiMagicPreviewActivity.generatedVideoUri = Uri.parse(magiMagicPreviewActivity.this.extractedDir + "/background_video.mp4");

                magiMagicPreviewActivity.this.app.currentFolder = magiMagicPreviewActivity.this.extractedDir.getAbsolutePath();
                Intent targetActivity;
                if (FileUtils.count == 1) {
                    if (magiMagicPreviewActivity.this.player != null) {
                        magiMagicPreviewActivity.this.player.setPlayWhenReady(false);
                    }
                    targetActivity = new Intent(this.activity, MagicStatusMakerMVActivity.class);
                } else {
                    targetActivity = new Intent(this.activity, magiMagicMakerActivity.class);
                }
                this.activity.startActivity(targetActivity);
                // Finishing removes the preview from the back stack once the editor screen starts.
                this.activity.finish();

            } catch (Throwable th) {
                Log.e("DownloadZip", Log.getStackTraceString(th));
                if (magiMagicPreviewActivity.this.downloadDialog != null) {
                    magiMagicPreviewActivity.this.downloadDialog.dismiss();
                }
                Toast.makeText(this.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Reads the string resource str8 and discards it; any exception is ignored.
                this.activity.getResources().getString(R.string.str8);
            } catch (Exception e) {
            }
        }


        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            Log.v("DownloadZip", "Progress: " + progress[0]);
            // Shows the percent text and animates the bar, as DownloadVideoTask does.
            magiMagicPreviewActivity.this.progressText.setText("" + progress[0] + " %");
            magiMagicPreviewActivity.animateProgress(magiMagicPreviewActivity.this, magiMagicPreviewActivity.this.progressBar, Integer.parseInt(progress[0]));
        }


        /**
         * Resets the dialog's text and bar to zero after a cancellation.
         */
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }
    }
}
