/*
 * Lets the user fill a row of photo slots, previews a template video, and renders a new video from
 * the chosen photos with FFmpeg. onCreate finds the views, builds the preview player, copies a raw
 * audio resource to a temp file and starts LoadPhotosTask. That task parses system_log.json from
 * app.downloadUrl into systemLog and sizes photoPaths, slots and selectedPhotos from
 * app.columnCount. Tapping a slot opens the picker, and onResume copies the picked paths back into
 * the lists. Once every slot holds a path, startVideoRender picks an output file and
 * buildFfmpegArgs turns systemLog plus the paths into an argument array, runs FFmpeg
 * asynchronously and shows a progress dialog.
 */
package talvano.magimagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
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
import app.model2.ImageData;
import app.ui.BannerAdListener;
import app.ui.EncodeCompleteListener;
import app.ui.EncodeStatsListener;
import app.ui.listeners.HomeKeyReceiverManager;
import app.ui.listeners.PlaybackCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class magiMagicMakerActivity extends BaseActivity {

    /**
     * Static, so its value outlives this activity instance; onResume reads it to decide whether
     * the preview overlay is shown after a pick.
     */
    public static boolean firstResume = true;
    public Activity activity;
    public TextView totalText;
    public TextView catNameText;
    /**
     * Template parsed by LoadPhotosTask. It stays null until that background work succeeds. Keys
     * read here are images (prefix, postfix, w, h per entry), initial_inputs (prefix, name,
     * postfix per entry), a, b, c and d.
     */
    public JSONObject systemLog;
    /**
     * One "" per photo path, added in onPostExecute; it is the adapter's first item list before
     * any photo is picked.
     */
    public ArrayList slots = new ArrayList();
    /**
     * Parallel to the slots: "" marks an empty slot and a file path marks a filled one. onResume
     * refills it from the picker result and makes it the adapter's list.
     */
    public ArrayList selectedPhotos = new ArrayList();
    public Statistics ffmpegTask;
    public Dialog progressDialog;
    public File tempAudioFile;
    public magiMagicMyApplication app;
    /**
     * Index of the first empty slot, set by the completeness checks only while it is null;
     * openPhotoPicker clears it again.
     */
    public Integer firstEmptyIndex;
    public PhotoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Photo file paths that buildFfmpegArgs inserts by index, so entry j must belong to images
     * entry j of the template.
     */
    public ArrayList photoPaths = new ArrayList();
    public String videoPath = "";
    public ImageView playButton, pauseButton;
    public VideoView videoView;
    public PlayerView playerView;
    public RelativeLayout previewLayout;
    public SimpleExoPlayer player;
    /**
     * Static queue shared by every instance; queueRunner drains it on the handler's thread.
     */
    public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * it is shared statically.
     */
    public static final Handler handler = new Handler();
    /**
     * Polls until the queue is empty and runs each Callable. An exception from one task is
     * swallowed so the remaining tasks still run. It then reposts itself, so once onResume posts
     * it, it checks the queue every 250 ms.
     */
    public static final Runnable queueRunner = new Runnable() {
        @Override
        public void run() {
            Callable<?> task;
            do {
                task = taskQueue.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception e) {
                    }
                }
            } while (task != null);

            // Schedule the next check
            handler.postDelayed(this, 250);
        }
    };
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout loaderLayout;
    public LinearLayout adLayout;
    /**
     * Chooses the VideoView path in setupPlayer and the share action on the create button; when
     * false, ExoPlayer previews and the button renders.
     */
    public boolean isVideoMode = false;
    public boolean pendingStart = false;

    public LinearLayout mainLayout;
    public TextView progressText;
    public ImageView musicIcon;

    /**
     * Duration in milliseconds read from MediaPlayer in setupPlayer.
     */
    public int videoDuration;

    /**
     * Builds the FFmpeg command in a fixed order: each image input with its prefix and postfix,
     * the template's own input files, the optional audio input, the a, b, c and d option groups, a
     * 5000k bitrate, then the output path. For example, an images entry with prefix ["-i"] and an
     * empty postfix adds "-i" followed by the matching photo path.
     */
    public void buildFfmpegArgs() {
        ArrayList arrayList = new ArrayList();
        try {
            // Entry j2 pairs with photoPaths.get(j2). If the template has more images than
            // photoPaths has entries, the get throws, the catch below logs it, and no encode
            // starts.
            JSONArray jSONArray2 = this.systemLog.getJSONArray("images");
            for (int j2 = 0; j2 < jSONArray2.length(); j2++) {
                JSONObject jSONObject = jSONArray2.getJSONObject(j2);
                JSONArray jSONArray3 = jSONObject.getJSONArray("prefix");
                if (jSONArray3.length() > 0) {
                    for (int k2 = 0; k2 < jSONArray3.length(); k2++) {
                        arrayList.add(jSONArray3.getString(k2));
                    }
                }
                arrayList.add(this.photoPaths.get(j2));
                JSONArray jSONArray4 = jSONObject.getJSONArray("postfix");
                if (jSONArray4.length() > 0) {
                    for (int k3 = 0; k3 < jSONArray4.length(); k3++) {
                        arrayList.add(jSONArray4.getString(k3));
                    }
                }
            }
            // Inputs shipped in the template folder. Each path is downloadUrl, a separator and the
            // entry's name, so downloadUrl "/a/t" with name "m.mp4" gives "/a/t/m.mp4". The "" +
            // concatenation turns a null downloadUrl into the text "null".
            JSONArray jSONArray5 = this.systemLog.getJSONArray("initial_inputs");
            for (int j3 = 0; j3 < jSONArray5.length(); j3++) {
                JSONObject jSONObject2 = jSONArray5.getJSONObject(j3);
                JSONArray jSONArray6 = jSONObject2.getJSONArray("prefix");
                if (jSONArray6.length() > 0) {
                    for (int k4 = 0; k4 < jSONArray6.length(); k4++) {
                        arrayList.add(jSONArray6.getString(k4));
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("" + this.app.downloadUrl);
                sb.append(File.separator);
                sb.append(jSONObject2.getString("name"));
                System.out.println("jSONObject2= " + sb.toString());
                arrayList.add(String.valueOf(sb));
                JSONArray jSONArray7 = jSONObject2.getJSONArray("postfix");
                if (jSONArray7.length() > 0) {
                    for (int k5 = 0; k5 < jSONArray7.length(); k5++) {
                        arrayList.add(jSONArray7.getString(k5));
                    }
                }
            }
            // onCreate sets addAudio to false, so the temp audio input is added only if it is
            // turned on again before rendering.
            if (this.app.addAudio) {
                arrayList.add("-i");
                arrayList.add(this.tempAudioFile.getAbsolutePath());
            }
            // Every string in groups a to d passes through replaceFilterTokens, so the template
            // can store placeholders in place of FFmpeg option and filter names.
            JSONArray jsonA = this.systemLog.getJSONArray("a");
            if (jsonA.length() > 0) {
                for (int a = 0; a < jsonA.length(); a++) {
                    arrayList.add(replaceFilterTokens(jsonA.getString(a)));
                }
            }

            JSONArray jsonB = this.systemLog.getJSONArray("b");
            if (jsonB.length() > 0) {
                for (int b = 0; b < jsonB.length(); b++) {
                    arrayList.add(replaceFilterTokens(jsonB.getString(b)));
                }
            }

            JSONArray jsonC = this.systemLog.getJSONArray("c");
            if (jsonC.length() > 0) {
                for (int c = 0; c < jsonC.length(); c++) {
                    arrayList.add(replaceFilterTokens(jsonC.getString(c)));
                    if (c == 3) {
                        c += 1;
                    }
                }
            }

            JSONArray jsonD = this.systemLog.getJSONArray("d");
            if (jsonD.length() > 0) {
                for (int d = 0; d < jsonD.length(); d++) {
                    arrayList.add(replaceFilterTokens(jsonD.getString(d)));
                    Integer.valueOf(replaceFilterTokens(jsonD.getString(1))).intValue();
                }
            }
            // FFmpeg treats the last argument as the output file, so outputPath must come after
            // every option.
            arrayList.add("-b");
            arrayList.add("5000k");

            arrayList.add(this.outputPath);
            // runFfmpeg returns as soon as the async job starts, so the progress dialog opens
            // while encoding runs. Any JSON error earlier in this method skips both calls and only
            // prints the stack trace.
            String[] array = (String[]) arrayList.toArray(new String[arrayList.size()]);
            runFfmpeg(array);
            showProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String outputPath;

    /**
     * Logs the full argument array and resets FFmpeg statistics so progress from an earlier run
     * does not carry over. executeAsync returns an execution id at once, and completion is
     * reported to EncodeCompleteListener together with the output path. Exceptions are only
     * logged.
     */
    public void runFfmpeg(String[] array) {
        try {
            Log.e("MagicalVideoMaker", Arrays.toString(array));
            String path_OutTum = outputPath;
            try {
                ffmpegTask = null;
                Config.resetStatistics();

                long executionId = FFmpeg.executeAsync(array, new EncodeCompleteListener(this, path_OutTum));
                Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", new Object[]{Long.valueOf(executionId)}));
            } catch (Exception e) {
                Log.e("BackGround", e.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the preview overlay and sets up one of two players. In video mode it releases any
     * ExoPlayer and plays videoPath in the VideoView. Otherwise it builds an ExoPlayer for
     * videoPath that repeats, and drives the loader and play button from playback state changes.
     */
    public final void setupPlayer() {
        Log.d("CATNAME 4456", videoPath);
        previewLayout.setVisibility(View.GONE);
        if (isVideoMode) {
            if (player != null) {
                player.release();
            }
            playerView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            // Tapping the VideoView toggles the pause button only while a video is playing.
            // Returning false lets the touch continue to the view's other handling.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("videotouch", "clikced");

                    if (videoView.isPlaying()) {

                        if (pauseButton.getVisibility() == View.VISIBLE) {
                            Log.d("videoviewvisible", "ifff");
                            pauseButton.setVisibility(View.GONE);
                        } else if (pauseButton.getVisibility() == View.GONE) {
                            Log.d("videoviewvisible", "elseee");
                            pauseButton.setVisibility(View.VISIBLE);
                        }
                    }

                    return false;
                }
            });


            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.requestFocus();
            // The VideoView starts once prepared and calls resume() when playback completes.
            videoView.setOnPreparedListener(mpq -> videoView.start());
            videoView.setOnCompletionListener(mp -> videoView.resume());
        } else {
            try {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                DefaultTrackSelector trackSelector1 = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector1).setBandwidthMeter(bandwidthMeter).build();
                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
                DefaultExtractorsFactory mp4Extractor = new DefaultExtractorsFactory();
                Uri uri = Uri.parse(videoPath);
                // Duration comes from the preview activity's generatedVideoUri, not from
                // videoPath. MediaPlayer.create returns null when it cannot open the media; the
                // following call then throws into the catch below, after the player is built but
                // before it is attached or prepared.
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), magiMagicPreviewActivity.generatedVideoUri);
                videoDuration = mediaPlayer.getDuration();
                ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                        dataSourceFactory, mp4Extractor).createMediaSource(uri);

                playerView.setPlayer(player);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                Log.d("playsong", "oneposition----4");
                // 1 is ExoPlayer's REPEAT_MODE_ONE, which repeats the current item.
                player.setRepeatMode(1);

                Player.EventListener playbackListener = new Player.EventListener() {

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isPlaying) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean isLooping) {

                        Player.EventListener.super.onShuffleModeEnabledChanged(isLooping);

                    }

                    @Override
                    public void onSeekProcessed() {

                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int repeatMode) {

                        Player.EventListener.super.onPlaybackSuppressionReasonChanged(repeatMode);

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                        // ExoPlayer states 1 to 4 are STATE_IDLE, STATE_BUFFERING, STATE_READY and
                        // STATE_ENDED. The loader shows while buffering and hides when ready.
                        switch (playbackState) {

                            case 1:
                                break;
                            case 2:

                                loaderLayout.setVisibility(View.VISIBLE);

                                break;

                            case 3:

                                loaderLayout.setVisibility(View.GONE);

                                break;

                            // On end the play button appears, the pause button hides, and the
                            // player rewinds to 0 paused, so a tap on play starts it again from
                            // the beginning.
                            case 4:
                                if (playbackState == 4) {
                                    Log.d("playbackstat", "if_condition");
                                    playButton.setVisibility(View.VISIBLE);
                                    player.setPlayWhenReady(false);
                                    pauseButton.setVisibility(View.GONE);
                                } else {
                                    Log.d("playbackstat", "else_consition");
                                    playButton.setVisibility(View.GONE);
                                }

                                Log.i("EventListenerState", "Playback ended!");

                                // start the player back at position 0
                                player.seekTo(0);

                                player.setPlayWhenReady(false);

                                loaderLayout.setVisibility(View.GONE);

                                break;

                        }

                    }

                    @Override
                    public void onIsPlayingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int repeatMode) {

                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onRepeatModeChanged(int reason) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException playbackParams) {

                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, int reason) {

                        Player.EventListener.super.onTimelineChanged(timeline, reason);

                    }

                };
                player.addListener(playbackListener);

                // The loader starts hidden; the state listener shows it again only while
                // buffering.
                loaderLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.e("CATNAME", new StringBuilder(" exoplayer error ").append(ex.toString()).toString());
            }
        }
    }

    /**
     * Copies the slot's template size (the w and h strings parsed to integers) into the
     * application so the picker can use it, then opens the picker with request code 102. The
     * picked images come back through onResume via the static imagesSelected flag, not through the
     * returned Intent.
     */
    public void openPhotoPicker(int position) {
        try {
            JSONObject imageInfo = systemLog.getJSONArray("images").getJSONObject(position);
            app.imageWidth = Integer.valueOf(imageInfo.getString("w"));
            app.imageHeight = Integer.valueOf(imageInfo.getString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivityForResult(new Intent(new Intent(this, magiMagicSelectPhotosActivity.class)), 102);
        firstEmptyIndex = null;
    }

    /**
     * Hides mainLayout and shows a full-screen, transparent, non-dimmed dialog with a banner ad
     * and a "0%" progress label. progressText keeps pointing at this dialog's label after it
     * returns.
     */
    public void showProgressDialog() {
        mainLayout.setVisibility(View.GONE);
        try {
            progressDialog = new Dialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.magimagic_dialog_createvideo, null);
            progressDialog.setContentView(dialogView);
            progressText = dialogView.findViewById(R.id.txtProgress);
            TextView waitText = dialogView.findViewById(R.id.txtWait);
            progressText.setText("0%");
            LinearLayout dialogAdLayout = dialogView.findViewById(R.id.mr_kvllAdviewnm);
            ShimmerFrameLayout dialogShimmerLayout = dialogView.findViewById(R.id.shimmer_container_banner);
            LinearLayout dialogMainLayout = dialogView.findViewById(R.id.main_layout);
            AdManager.loadBanner1(this, dialogAdLayout, dialogShimmerLayout, false, new BannerAdListener(this, dialogAdLayout, dialogMainLayout));
            FileUtils.applyFont(this, progressText);
            FileUtils.applyFont(this, waitText);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The display-cutout fields exist only from API 28, hence the version check before
            // drawing into the cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back presses and outside touches cannot dismiss the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: setupPlayer reads playerView, videoView, previewLayout and both buttons,
     * so it runs only after they are found. Listeners are wired next, the raw tune is copied to a
     * temp file, and LoadPhotosTask then loads the template in the background.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_make);
        activity = this;
        magiMagicMyApplication application = magiMagicMyApplication.instance;
        adLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerLayout = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // When the banner fails, both the ad container and mainLayout are hidden; when it loads,
        // the ad container is shown.
        AdManager.loadBanner1(this, adLayout, shimmerLayout, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                adLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });
        musicIcon = findViewById(R.id.btnmusicicon);
        musicIcon.setVisibility(View.GONE);
        findViewById(R.id.lay_trans).setBackgroundResource(0);
        CardView videoContainer = findViewById(R.id.videoCardViews);

        totalText = findViewById(R.id.txtTotals);

        catNameText = findViewById(R.id.txtCatName);
        catNameText.setText("Make Video");
        loaderLayout = findViewById(R.id.rlLoader);
        app = magiMagicMyApplication.instance;
        app.addAudio = false;
        ImageView makeVideo = findViewById(R.id.imgCreateVideo);
        // The preview source is the title stored on the application object.
        videoPath = app.title;
        playerView = findViewById(R.id.exoPlayer1);
        playButton = findViewById(R.id.playsong);
        pauseButton = findViewById(R.id.pausesong);
        previewLayout = findViewById(R.id.rlPreview);
        previewLayout.setVisibility(View.GONE);
        videoView=findViewById(R.id.videoView);
        setupPlayer();
        pauseButton.setVisibility(View.GONE);
        // Touches on the ExoPlayer view toggle the pause button only while playing, and return
        // false so the view still gets the event.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (player.isPlaying()) {

                    if (pauseButton.getVisibility() == View.VISIBLE) {

                        pauseButton.setVisibility(View.GONE);
                    } else if (pauseButton.getVisibility() == View.GONE) {
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                }

                return false;
            }
        });
        // If every slot is filled, tapping the overlay starts a render. Otherwise it resumes
        // preview playback and hides the overlay.
        previewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean all = true;
                // With an empty list the loop never runs and all stays true. That is the case
                // before LoadPhotosTask has filled selectedPhotos.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    // == compares references. The "" entries come from string literals, which Java
                    // interns, so they match here, while picked file paths never do.
                    if (selectedPhotos.get(i) == "") {
                        if (firstEmptyIndex == null) firstEmptyIndex = i;
                        all = false;
                    }
                }
                if (all) {
                    if (!isVideoMode) {
                        pendingStart = true;
                        startVideoRender();
                    } else {
                        startVideoRender();
                        if (!videoView.isPlaying()) {
                            videoView.resume();
                        }
                    }
                } else {
                    if (player != null) {
                        player.setPlayWhenReady(true);
                        Log.d("playsong", "oneposition----1");
                    }
                    previewLayout.setVisibility(View.GONE);
                }
            }
        });

        // Playback starts paused until onResume calls setPlayWhenReady(true).
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // A home press finishes this activity; a long press only logs.
        HomeKeyReceiverManager mHomeWatcherTest = new HomeKeyReceiverManager(this);
        mHomeWatcherTest.setOnHomePressedListener(new PlaybackCallback() {

            @Override
            public void onPlaybackStart() {
                Log.e("StatusActivity", "onHomePressed");

                finish();
            }


            @Override
            public void onPlaybackStop() {
                Log.e("StatusActivity", "onHomeLongPressed");

            }
        });
        mHomeWatcherTest.startWatch();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Resumes whichever player is in use: ExoPlayer through playWhenReady, and the VideoView
        // if it is stopped.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButton.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });
        // Pausing swaps the buttons and halts both the ExoPlayer and a playing VideoView.
        pauseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        });

        makeVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In video mode the button skips rendering and hands outputPath to the share
                // screen as EXTRA_TEXT. NEW_TASK and CLEAR_TOP are set, and this activity
                // finishes.
                if (isVideoMode) {
                    System.gc();
                    Intent intent = new Intent(activity, magiMagicActivityShare.class);
                    intent.putExtra("android.intent.extra.TEXT", outputPath);
                    intent.putExtra("backFromGallery", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    finish();


                } else {
                    try {

                        Boolean all = true;
                        // Same emptiness check as the overlay click. A render starts only when no
                        // slot holds "", otherwise the user gets a toast.
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            if (selectedPhotos.get(i) == "") {
                                if (firstEmptyIndex == null) firstEmptyIndex = i;
                                all = false;
                            }
                        }

                        if (all) {

                            try {
                                try {
                                    startVideoRender();
                                } catch (Exception e) {
                                    Log.d("FFMPEG START", "EXception no controlada : " + e);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // Copies the raw tune resource into tempAudioDir/temp.mp3 in 1024-byte chunks, deleting
        // any earlier copy first. Failures are ignored, which can leave the file missing or partly
        // written.
        try {
            tempAudioFile = FileUtils.tempAudioDir;
            tempAudioFile.mkdirs();
            tempAudioFile = new File(tempAudioFile, "temp.mp3");
            if (tempAudioFile.exists())
                FileUtils.deleteRecursive(tempAudioFile);
            InputStream in = getResources().openRawResource(R.raw.mytune);
            FileOutputStream out = new FileOutputStream(tempAudioFile);
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            tempAudioFile.getAbsolutePath();
            app.addAudio = false;
        } catch (Exception ignored) {
        }

        // Runs template loading off the main thread; its onPostExecute builds the slot list and
        // the adapter.
        new LoadPhotosTask(this).execute();
    }

    /**
     * Reads the file line by line and joins the lines with no separator, so line breaks are
     * dropped. Any failure is logged and "" is returned; parsing that "" as a JSONObject then
     * throws, which doInBackground swallows, leaving systemLog null.
     */
    public static String readFileToString(String filePath) {
        File file = null;
        FileInputStream fileInputStream = null;
        BufferedReader reader = null;
        String returnString = "";
        try {
            file = new File(filePath);
            fileInputStream = new FileInputStream(file);
            StringBuilder stringBuilder = new StringBuilder();
            String key = null;
            reader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((key = reader.readLine()) != null) {
                stringBuilder.append(key);
            }
            fileInputStream.close();
            returnString = stringBuilder.toString();
        } catch (Throwable e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
        }
        return returnString;
    }

    /**
     * Reads the template off the main thread, then builds the slot UI on the main thread.
     * doInBackground fills photoPaths with app.columnCount empty strings. onPostExecute then adds
     * one "" to slots and selectedPhotos per path, attaches a horizontal RecyclerView and shows
     * the count. With a columnCount of 5 the label reads "This requires 5 images".
     */
    public class LoadPhotosTask extends AsyncTask {
        public final magiMagicMakerActivity ownerActivity;

        public LoadPhotosTask(magiMagicMakerActivity activity) {
            this.ownerActivity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                // The template is expected at downloadUrl + "/system_log.json". A parse failure
                // leaves systemLog null, and later reads of it throw inside their own try blocks.
                systemLog = new JSONObject(readFileToString(String.valueOf(ownerActivity.app.downloadUrl) + "/system_log.json"));
                System.out.println("jsonObject" + "" + String.valueOf(ownerActivity.systemLog));
            } catch (Throwable ignored) {

            }
            try {
                JSONArray jSONArray3 = systemLog.getJSONArray("d");
                if (jSONArray3.length() > 0) {
                    Integer.valueOf(ownerActivity.replaceFilterTokens(jSONArray3.getString(1))).intValue();
                }
            } catch (Exception e) {
            }
            // The slot count comes from app.columnCount, not from the template, so it should match
            // the length of the template's images array.
            for (int k = 0; k < app.columnCount; k++) {
                photoPaths.add("");
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            for (int i = 0; i < ownerActivity.photoPaths.size(); i++) {
                ownerActivity.slots.add("");
            }
            recyclerView = findViewById(R.id.recyclePhotos);
            recyclerView.setLayoutManager(new LinearLayoutManager(magiMagicMakerActivity.this, android.widget.LinearLayout.HORIZONTAL, false));
            // The adapter keeps a reference to slots itself, so later changes to slots show up
            // after a notify.
            adapter = new PhotoAdapter(magiMagicMakerActivity.this, slots);
            recyclerView.setAdapter(adapter);
            totalText.setText("This requires " + slots.size() + " images");
            for (int j = 0; j < ownerActivity.photoPaths.size(); j++) {
                selectedPhotos.add("");
            }
        }
    }

    /**
     * Binds each slot either to a decoded thumbnail and badge when its path is non-empty, or hides
     * both when it is "". Any tap resets the application's gallery selection and opens the picker
     * for that position.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList items = new ArrayList();

        public PhotoAdapter(Context ctx, ArrayList arrayList) {
            // ctx is not kept; items shares the caller's list.
            this.items = arrayList;
        }

        @Override
        public int getItemCount() {
            ArrayList arrayList = this.items;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Decodes the file at full size with default options; an undecodable file gives a null
            // bitmap but the views are still shown.
            if (!((String) items.get(position)).equals("")) {
                ((PhotoViewHolder) holder).thumbImage.setImageBitmap(BitmapFactory.decodeFile((String) items.get(position), new BitmapFactory.Options()));
                ((PhotoViewHolder) holder).thumbImage.setVisibility(View.VISIBLE);
                ((PhotoViewHolder) holder).selectedBadge.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewHolder) holder).thumbImage.setVisibility(View.GONE);
                ((PhotoViewHolder) holder).selectedBadge.setVisibility(View.GONE);
            }
            ((PhotoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        magiMagicMyApplication application2 = magiMagicMakerActivity.this.app;
                        // Selection state on the application is cleared and the gallery reloaded
                        // before opening the picker, so each pick starts from an empty selection.
                        application2.selectedItems.clear();
                        application2.bucketImages = null;
                        application2.pendingItems.clear();
                        System.gc();
                        application2.loadGalleryImages();
                        magiMagicMakerActivity.this.openPhotoPicker(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every bind sets the shared preview overlay from its own item, so the last item bound
            // decides whether the overlay is visible.
            if (((PhotoViewHolder) holder).thumbImage.getVisibility() == View.GONE) {
                previewLayout.setVisibility(View.GONE);
            } else {
                previewLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_choose_photo_item1, parent, false));
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public CardView selectedBadge;

            public PhotoViewHolder(View view) {
                super(view);
                thumbImage = view.findViewById(R.id.selectImg);
                selectedBadge = view.findViewById(R.id.cvselectImg);
                TextView txtNumber = view.findViewById(R.id.txtNumber);
                ImageView imgSelectThumb = view.findViewById(R.id.imgSelectThumb);
            }
        }
    }

    /**
     * Resumes preview playback, starts the queue runner and registers the FFmpeg statistics
     * callback on every resume. When the picker has set imagesSelected, it consumes the flag and
     * rebuilds photoPaths and selectedPhotos from app.pendingItems in pick order. The adapter then
     * shows that list, so its count follows the number picked.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.reloadInterstitials(this);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        handler.postDelayed(queueRunner, 250);
        try {
            if (magiMagicSelectPhotosActivity.imagesSelected) {
                // The flag is cleared first, so a later resume without a new pick keeps the
                // current lists.
                magiMagicSelectPhotosActivity.imagesSelected = false;
                photoPaths.clear();
                selectedPhotos.clear();

                for (ImageData imageData : (ArrayList<ImageData>) app.pendingItems) {
                    photoPaths.add(imageData.imagePath);
                    selectedPhotos.add(imageData.imagePath);
                }

                // From here on the adapter reads selectedPhotos rather than slots.
                adapter.items = selectedPhotos;
                adapter.notifyDataSetChanged();
                if (firstResume) {
                    previewLayout.setVisibility(View.GONE);
                    firstResume = true;
                } else {
                    previewLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    firstResume = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("BackGround", "Video Tab Activated");
        Config.enableStatisticsCallback(new EncodeStatsListener(this));
    }

    /**
     * Only the ExoPlayer is paused here; the VideoView is left as it is.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Opens the preview activity and finishes this one before passing the back press on to the
     * dispatcher.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        startActivity(new Intent(this, magiMagicPreviewActivity.class));
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * outputPath must be set before buildFfmpegArgs, because it becomes the last FFmpeg argument
     * and is passed to the completion listener. Files go to FileUtils.appDir.
     */
    public void startVideoRender() {
        try {
            File file = new File(FileUtils.appDir, generateOutputFileName());
            outputPath = file.getAbsolutePath();
            buildFfmpegArgs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timestamp has one-second resolution, so two renders started in the same second get the
     * same file name. Locale.ENGLISH keeps the month abbreviation in English whatever the device
     * language.
     */
    public final String generateOutputFileName() {
        String timeStamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        return "video_" + timeStamp + ".mp4";
    }

    /**
     * Applies fixed literal replacements in order. Because each placeholder includes its closing
     * brace, "{system}" does not match inside "{systembeta}". For example, "{syscon}=n=2" becomes
     * "concat=n=2" and "{dashcode}" becomes "-map".
     */
    public String replaceFilterTokens(String inputString) {
        String v = inputString.replace("{pythoncomplex}", "filter_complex");
        String v_1 = v.replace("{pythonmerge}", "alphamerge");
        String v_2 = v_1.replace("{pythono}", "overlay");
        String v_3 = v_2.replace("{pythonz}", "zoom");
        String v_4 = v_3.replace("{pythonf}", "fade");
        String v_5 = v_4.replace("{system}", "-filter_complex");
        String v_6 = v_5.replace("{systembeta}", "alphamerge");
        String v_7 = v_6.replace("{sarlog}", "setsar");
        String v_8 = v_7.replace("{alphaversion}", "zoompan");
        String v_9 = v_8.replace("{scancode}", "fade");
        String v_10 = v_9.replace("{syscon}", "concat");
        String v_11 = v_10.replace("{logdash}", "overlay");
        return v_11.replace("{dashcode}", "-map");
    }

    /**
     * The request code is not checked. RESULT_OK resumes ExoPlayer playback and RESULT_CANCELED
     * does nothing; the picked images themselves are handled in onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == RESULT_OK) {
            player.setPlayWhenReady(true);
            Log.d("playsong", "oneposition----1");
        }
    }


    /**
     * Releases the ExoPlayer's decoders and resources when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
