/*
 * Screen that turns a downloaded template into a video. A background task parses python.json from
 * app.downloadUrl into slot rows, text entries and FFmpeg argument sections, and a horizontal list
 * lets the user fill photo slots, edit texts and pick music. Tapping the preview overlay builds an
 * FFmpeg argument list from the config and the picked paths, starts an asynchronous encode and
 * shows a progress dialog. The encode's completion is queued on the static mainThreadQueue, which
 * queueDrainer empties every 250 ms on the main thread from onResume until onDestroy. The config
 * must load before an encode or photo pick can use pythonConfig and imagePaths.
 */
package talvano.magimagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

import app.ui.listeners.HomeKeyReceiverManager;
import app.ui.listeners.PlaybackCallback;
import ads.AdManager;

import app.ui.input.FileUtils;

import app.model2.ImageData;

import app.ui.BannerAdListener;
import app.ui.ShareClickListener;
import app.ui.StatisticsListener;
import app.ui.StatusItem;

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

public class MagicStatusMakerMVActivity extends BaseActivity {
    /**
     * Static so that work queued from FFmpeg's callback thread reaches whichever instance is
     * draining. The concurrent queue lets any thread add, and in this code only queueDrainer
     * removes.
     */
    public static final Queue<Callable<Object>> mainThreadQueue = new ConcurrentLinkedQueue<>();

    /* Create the main handler and drain queued actions */
    public static final Handler mainHandler = new Handler();
    /**
     * Polls until the queue is empty and runs each action in FIFO order. An action that throws is
     * dropped and the loop goes on. It then re-posts itself 250 ms later, so queued work waits at
     * most about that long while the chain is running.
     */
    public static final Runnable queueDrainer = new Runnable() {
        @Override
        public void run() {
            Callable<Object> action;
            do {
                action = mainThreadQueue.poll();
                if (action != null) {
                    try {
                        action.call();
                    } catch (Exception ex) {
                        // Do nothing.
                    }
                }
            } while (action != null);

            mainHandler.postDelayed(this, 250);
        }
    };

    public ShimmerFrameLayout shimmerBanner;
    public Activity hostActivity;
    public RecyclerView photoList;
    public VideoView videoView;
    public LinearLayout musicButton;
    public TextView progressText;
    public ImageView playButton,pauseButton;
    /**
     * Absolute path of the file the current encode writes. startEncoding sets it before
     * buildEncodeCommand puts it last in the argument list, and EncodeResultTask later copies it
     * to previewPath or passes it to the share screen.
     */
    public String outputPath;
    /**
     * onPostExecute fills it with one empty string per image slot, and only its size is read, to
     * show how many images are required.
     */
    public ArrayList pendingImages = new ArrayList<>();
    /**
     * Per-slot picked paths. An empty string marks a slot the user has not filled, and the preview
     * click refuses to encode while any remains.
     */
    public ArrayList selectedPaths = new ArrayList<>();
    /**
     * Image inputs passed to FFmpeg, where index i pairs with entry i of the config's images
     * array. It starts as app.columnCount empty strings, and onResume replaces it with the
     * picker's paths.
     */
    public ArrayList imagePaths = new ArrayList<>();


    /**
     * URI string that showPreview plays. onCreate sets it to app.title, and after a requested
     * render it becomes outputPath.
     */
    public String previewPath = "";

    /**
     * Adapter rows: one per config image in config order, followed by a single text tile when the
     * config has texts.
     */
    public ArrayList<StatusItem> photoItems = new ArrayList<>();
    public magiMagicMyApplication app;

    public PhotoAdapter photoAdapter;

    /**
     * allowPreview decides what onResume does after photos come back: when false it reveals the
     * preview overlay so the next tap encodes, and when true it keeps the overlay hidden. Both
     * flags are static, so they persist across instances of this screen.
     */
    public static boolean allowPreview = true,allowPhotoRefresh = true;
    /**
     * Chooses between the watermark_image and watermark_images resource names when the watermark
     * input is appended.
     */
    public static boolean useSingleWatermark;

    public static RelativeLayout previewLayout;

    public PlayerView playerView;
    public SimpleExoPlayer exoPlayer;
    public TextView catNameText;
    /**
     * Full-screen, non-cancelable dialog created for each encode in buildEncodeCommand.
     * EncodeResultTask dismisses it on the render-requested path.
     */
    public Dialog progressDialog;
    public TextView totalText;
    public int videoDuration;
    public RelativeLayout loaderLayout;
    public LinearLayout mainLayout,bannerLayout;

    /** Configuration object */
    public JSONObject pythonConfig;
    /**
     * The config's texts array, where each entry carries replace_key and replaced_value. The text
     * picker's result (request 301) replaces the whole array.
     */
    public JSONArray textValues;
    /**
     * First empty slot index found by the preview click. It is recorded only while null, and
     * pickPhoto clears it so the next check starts fresh.
     */
    public Integer firstEmptyIndex;
    public Statistics ffmpegTask;
    /**
     * Selects the VideoView (true) or ExoPlayer (false) branch of showPreview. EncodeResultTask
     * sets it after a requested render.
     */
    public boolean useVideoView = false;
    /**
     * Set by the preview click before a first encode so EncodeResultTask shows the result on this
     * screen instead of moving to the share screen.
     */
    public boolean renderRequested = false;
    /**
     * When set, the preview click skips the empty-slot check and encodes at once.
     */
    public static boolean autoMode;
    public Dialog spareDialog;

    /**
     * The back key does not call super.onBackPressed() directly; the dispatcher's default
     * handling runs instead.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_make);
        hostActivity = this;

        bannerLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerBanner = findViewById(R.id.shimmer_container_banner);

        mainLayout = findViewById(R.id.main_layout);


        // If the banner fails to load, both the banner container and main_layout are hidden. On
        // success only the banner container is shown.
        AdManager.loadBanner1(this, bannerLayout, shimmerBanner,false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                bannerLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                bannerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });


        // A home press ends this screen through the listener's start callback. Any error while
        // registering is only logged, so the screen still opens.
        HomeKeyReceiverManager homeWatcher = new HomeKeyReceiverManager(this);
        try {
            homeWatcher.setOnHomePressedListener(new PlaybackCallback() {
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
            homeWatcher.startWatch();
        }catch (Exception e){
            Log.d("Background", String.valueOf(e.getStackTrace()));
            e.getMessage();
        }




        /** Link main UI elements */
        CardView cardView=(CardView)findViewById(R.id.videoCardViews);
        musicButton = (LinearLayout) findViewById(R.id.imgChoosemusic);
        totalText = (TextView) findViewById(R.id.txtTotals);
        catNameText = (TextView) findViewById(R.id.txtCatName);
        loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
        // app must be assigned here, before previewPath reads app.title and before the file copy
        // and config load read its fields.
        app = magiMagicMyApplication.instance;
        previewPath = app.title;
        playerView = findViewById(R.id.exoPlayer1);
        playerView.setBackgroundColor(getResources().getColor(R.color.white));
        playButton = (ImageView) findViewById(R.id.playsong);
        pauseButton = (ImageView) findViewById(R.id.pausesong);
        previewLayout = (RelativeLayout)findViewById(R.id.rlPreview);
        previewLayout.setVisibility(View.GONE);
        videoView = findViewById(R.id.videoView);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops ExoPlayer output before finishing, since the player is not released until
                // onDestroy.
                exoPlayer.setPlayWhenReady(false);
                finish();
            }
        });

        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MagicStatusMakerMVActivity.this, MagicStatusAllSongListActivity.class);
                // Request 201 returns the chosen song name in the "key" extra, which
                // onActivityResult shows in catNameText.
                startActivityForResult(intent, 201);
            }
        });


        // useVideoView is still false here, so this builds an ExoPlayer for previewPath before the
        // touch handlers below use exoPlayer.
        showPreview();
        pauseButton.setVisibility(View.GONE);
        // Toggles the pause button only while the player is playing. Returning false leaves the
        // touch unconsumed for the view's own handling.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (exoPlayer.isPlaying()) {

                    if (pauseButton.getVisibility() == View.VISIBLE) {
                        pauseButton.setVisibility(View.GONE);
                    } else if (pauseButton.getVisibility() == View.GONE) {
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("rlpreview22222", "click11");
                Log.d("testflag", "falgvalue:-"+allowPreview);


                if(!autoMode) {
                    Log.d("rlpreview", "click11");

                    Boolean imageError1 = true;
                    // imageError1 stays true only when no slot is empty. For example,
                    // selectedPaths ["a", "", ""] sets firstEmptyIndex to 1 when it was null, and
                    // sets imageError1 to false.
                    for (int i=0; i<selectedPaths.size();i++){
                        if (selectedPaths.get(i) == "") {
                            if (firstEmptyIndex == null)
                                firstEmptyIndex = i;
                            imageError1 = false;
                        }
                    }
                    // With a slot missing, this resumes ExoPlayer, hides the overlay and prompts
                    // the user. Setting allowPreview to false makes onResume show the overlay
                    // again once photos are picked.
                    if(!imageError1){
                        allowPreview = false;
                        Log.d("rlpreview","sub--else");
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(true);
                            Log.d("Playesongauto","position---1");
                        }
                        previewLayout.setVisibility(View.GONE);
                        Toast.makeText(hostActivity, "Please Select Image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                        Log.d("rlpreview","if");
                        // A render already plays in the VideoView, so this encodes again and then
                        // resumes the VideoView unless it is already playing.
                        if(useVideoView) {
                            Log.d("rlpreview","else");
                            startEncoding();
                            if (videoView.isPlaying())
                                return;
                            videoView.resume();
                            return;
                        } else {
                            // On the first render, renderRequested makes EncodeResultTask play the
                            // result here instead of opening the share screen.
                            renderRequested = true;
                            startEncoding();
                        }

                    }

                }
                else {
                    // Auto mode encodes without checking slots, and allowPreview is set to false
                    // as in the missing-image path.
                    allowPreview = false;
                    Log.d("rlpreview", "click12");
                    startEncoding();
                }
            }
        });


        // Starts both players, because either may be the visible one depending on useVideoView.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playButton.setVisibility(View.GONE);
                exoPlayer.setPlayWhenReady(true);

                if (!videoView.isPlaying()) {
                    videoView.start();
                }

            }

        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                exoPlayer.setPlayWhenReady(false);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

            }

        });

        // ShareClickListener handles the create-video button.
        View.OnClickListener makeVideo = new ShareClickListener(MagicStatusMakerMVActivity.this);
        ImageView makeVideoButton =
                (ImageView)findViewById(R.id.imgCreateVideo);
        makeVideoButton.setOnClickListener(makeVideo);


        // Copies the bundled raw tune into tempAudioDir/temp.mp3, replacing any old copy, for use
        // as the default audio. Any failure leaves addAudio unchanged. The streams are not
        // closed here.
        try {
            File dir = FileUtils.tempAudioDir;
            dir.mkdirs();
            File mp3Tmp = new File(dir, "temp.mp3");
            if (mp3Tmp.exists()) FileUtils.deleteRecursive(mp3Tmp);
            InputStream streamIn = getResources().openRawResource(R.raw.mytune);
            FileOutputStream streamOut = new FileOutputStream(mp3Tmp);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which the > 0 test also stops on.
            while ((len = streamIn.read(buffer)) > 0) {
                streamOut.write(buffer, 0, len);
            }
            mp3Tmp.getAbsolutePath();
            app.addAudio = false;
        } catch (Exception e) {
        }

        // Load the template config
        LoadConfigTask loadConfigTask = new LoadConfigTask(this);
        // Loads the config off the main thread. Its onPostExecute then builds the slot list on the
        // main thread.
        loadConfigTask.execute();
    }

    /**
     * doInBackground parses python.json and fills photoItems, textValues and imagePaths.
     * onPostExecute then sizes pendingImages and selectedPaths to imagePaths and attaches the
     * adapter. Both halves write the outer activity's fields directly.
     */
    public class LoadConfigTask extends AsyncTask {
        public final MagicStatusMakerMVActivity activity;
        public LoadConfigTask(MagicStatusMakerMVActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Object doInBackground(Object[] objects) {
            try {

                // Cleared first so that running the task again does not duplicate rows.
                photoItems.clear();
                // Concatenating "" turns a null downloadUrl into the text "null" instead of
                // throwing here.
                String folderPath = activity.app.downloadUrl+ "";
                String pythonConfigPath = folderPath + "/python.json";
                // readFileText returns an empty string on any read error, which makes the
                // JSONObject constructor throw, so the outer catch leaves pythonConfig unchanged.
                pythonConfig = new JSONObject(readFileText(pythonConfigPath));
                JSONArray images = pythonConfig.getJSONArray("images");
                for(int i = 0; i < images.length(); i++) {
                    JSONObject objCopy = images.getJSONObject(i);
                    // Each image row keeps its name, size, a caption path under app.currentFolder
                    // used as its thumbnail, and its prefix and postfix argument arrays.
                    StatusItem item = new StatusItem(objCopy.getString("name"), objCopy.getInt("w"), objCopy.getInt("h"),  app.currentFolder + File.separator + objCopy.getString("name"), objCopy.getJSONArray("prefix"), objCopy.getJSONArray("postfix"));
                    photoItems.add(item);
                }

                // The texts section is optional: a missing array throws here and is ignored,
                // leaving the list without a text tile.
                try {
                    textValues = pythonConfig.getJSONArray("texts");
                    if(textValues!=null&&textValues.length()>0){
                        // The text tile goes after all image rows, so photoItems index i still
                        // matches config image i.
                        photoItems.add(new StatusItem("text", textValues));
                        // Each entry starts with an empty replacement and zeroed date and time
                        // fields, which the text picker then edits.
                        for (int i = 0; i < textValues.length(); i++) {
                            textValues.getJSONObject(i).put("replaced_value", "");
                            textValues.getJSONObject(i).put("date", 0);
                            textValues.getJSONObject(i).put("month", 0);
                            textValues.getJSONObject(i).put("year", 0);
                            textValues.getJSONObject(i).put("hour", 0);
                            textValues.getJSONObject(i).put("minutes", 0);
                        }
                    }
                }catch (Exception e){
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Converts d[1], after token replacement, to an Integer and discards the result. Any
            // failure, including a null pythonConfig, is swallowed.
            try {
                JSONArray d = pythonConfig.getJSONArray("d");
                if (d.length() > 0) {
                    Integer.valueOf(activity.replaceAllTokens(d.getString(1)));
                }
            } catch (Exception e) {
            }


            // Generate the image list
            for(int i = 0; i < activity.app.columnCount; i++) {
                imagePaths.add("");
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Appends without clearing, so each run adds one entry per slot.
            for(int i = 0; i < activity.imagePaths.size(); i++) {
                activity.pendingImages.add("");
            }

            photoList = findViewById(R.id.recyclePhotos);
            photoList.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
            photoAdapter = new PhotoAdapter(hostActivity, photoItems);
            photoList.setAdapter(photoAdapter);

            // For example, 4 slots show "This requires 4 images".
            totalText.setText("This requires " + pendingImages.size() + " images");

            // selectedPaths gets the same number of empty entries, which the preview click reads
            // as missing images.
            for(int i = 0; i < activity.imagePaths.size(); i++) {
                selectedPaths.add("");
            }
        }
    }

    /**
     * Holds photoItems by reference, so onResume's in-place caption edits show after
     * notifyDataSetChanged.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<StatusItem> photos = new ArrayList<>();

        public PhotoAdapter(Context context, ArrayList<StatusItem> photoItems) {
            photos = photoItems;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return photos != null ? photos.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_choose_photo_item, parent, false);
            return new PhotoViewHolder(view);
        }


        public class PhotoViewHolder extends RecyclerView.ViewHolder{
            public ImageView thumbImage, plusIcon,pickIcon;
            public CardView cardView;
            public TextView pickText;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                this.thumbImage = (ImageView) itemView.findViewById(R.id.selectImg);
                this.cardView = (CardView) itemView.findViewById(R.id.cvselectImg);
                this.pickText = (TextView) itemView.findViewById(R.id.tvPick);
                this.pickIcon = (ImageView) itemView.findViewById(R.id.ivPick);
                this.plusIcon = (ImageView) itemView.findViewById(R.id.iv_plus);

            }
        }

        /**
         * A fresh click listener is set on every bind and captures this position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            Log.d("makernnn","size-----"+photos.size());
            PhotoViewHolder pVHolder = (PhotoViewHolder)holder;
            pVHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Image rows reset the app's gallery selection state and reload gallery images
                    // before opening the picker for this slot. The text row opens the text picker
                    // instead.
                    if (!photos.get(position).name.equals("text")) {
                        Log.d("makernnn", "not select text-----");
                        try {

                            app.selectedItems.clear();
                            app.bucketImages = null;
                            app.pendingItems.clear();
                            System.gc();
                            app.loadGalleryImages();


                            pickPhoto(position);
                        } catch (Exception e) {
                            e.printStackTrace();}

                    } else {

                        Intent textIntent = new Intent(hostActivity, TextPickerActivity.class);
                        textIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The current texts go out as JSON, and request 301 brings back the edited
                        // array.
                        textIntent.putExtra("TextJSON", textValues.toString());
                        startActivityForResult(textIntent, 301);
                        Log.d("makernnn", "select text-----");
                    }
                }
            });
            // Image rows show the plus icon and decode the caption path as the thumbnail, and a
            // file that cannot be decoded gives a null bitmap and an empty image. The text row
            // hides the thumbnail and shows the pick icon and label on a white card.
            if(position != -1 && !photos.get(position).name.equals("text")){
                pVHolder.pickIcon.setVisibility(View.GONE);
                pVHolder.pickText.setVisibility(View.GONE);
                pVHolder.plusIcon.setVisibility(View.VISIBLE);
                pVHolder.thumbImage.setImageBitmap(
                        BitmapFactory.decodeFile(photos.get(position).caption,
                                new BitmapFactory.Options()));
            }
            else {
                pVHolder.thumbImage.setVisibility(View.GONE);
                pVHolder.pickIcon.setVisibility(View.VISIBLE);
                pVHolder.pickText.setVisibility(View.VISIBLE);

                pVHolder.cardView.setCardBackgroundColor(hostActivity.getColor(R.color.white));

            }
        }
    }

    /**
     * The picker reads the slot size from app.imageWidth and app.imageHeight. The position
     * must index into "images", so the text tile must never reach this method.
     */
    public void pickPhoto(int position){
        Intent mainIntent;
        // Open the photo picker activity
        try {
            // A JSON error here is only printed, so app.imageWidth and app.imageHeight keep the
            // previous slot's size.
            JSONObject objCopy = pythonConfig.getJSONArray("images").getJSONObject(position);
            app.imageWidth = Integer.valueOf(objCopy.getString("w"));
            app.imageHeight = Integer.valueOf(objCopy.getString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mainIntent = new Intent(this, magiMagicSelectPhotosActivity.class);
        Intent photoIntent = new Intent(mainIntent);
        // Request 102 has no branch in onActivityResult. The selection arrives instead through the
        // imagesSelected flag that onResume checks.
        startActivityForResult(photoIntent, 102);
        firstEmptyIndex = null;
    }
    /**
     * Plays previewPath in one of two views chosen by useVideoView. The VideoView branch releases
     * any ExoPlayer, hides its controls and restarts the video on completion. The ExoPlayer branch
     * builds a new player on each call and loops it.
     */
    public final void showPreview() {
        Log.d("CATNAME 4456", previewPath);
        // The overlay is hidden whenever the preview is rebuilt, so a new encode needs onResume or
        // a missing-image path to show it again.
        previewLayout.setVisibility(View.GONE);
        if(useVideoView) {
            if(exoPlayer!=null)
            exoPlayer.release();
            playerView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            // Same pause-button toggle as the ExoPlayer view, and it also leaves the touch
            // unconsumed.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    Log.d("videotouch","clikced");
                    if (videoView.isPlaying()) {

                        if (pauseButton.getVisibility() == View.VISIBLE) {
                            Log.d("videoviewvisible","ifff");
                            pauseButton.setVisibility(View.GONE);
                        } else if (pauseButton.getVisibility() == View.GONE) {
                            Log.d("videoviewvisible","elseee");
                            pauseButton.setVisibility(View.VISIBLE);
                        }
                    }

                    return false;
                }
            });

            videoView.setVideoURI(Uri.parse(previewPath));
            videoView.requestFocus();
            // Playback starts only once the video is prepared, including after resume() on
            // completion reopens it.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    videoView.start();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.resume();

                }

            });

        }else {
            try {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                // Create the player
                exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();


                Uri mp4VideoUri = Uri.parse(previewPath);

                // Duration is read from a MediaPlayer on
                // magiMagicPreviewActivity.generatedVideoUri, not from previewPath. A failure here
                // goes to the catch below and skips the rest of the player setup.
                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), magiMagicPreviewActivity.generatedVideoUri);

                videoDuration = mPlayer.getDuration();
                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);


                // Bind the player to the view.
                playerView.setPlayer(exoPlayer);
                exoPlayer.prepare(videoSource);
                exoPlayer.setPlayWhenReady(true);
                Log.d("Playesongauto","position---4");
                // Repeat mode 1 loops playback. The ended state seeks back to position 0.
                exoPlayer.setRepeatMode(1);



                // Only playback state changes are acted on. The other callbacks are empty or defer
                // to the interface defaults.
                Player.EventListener eventListener = new Player.EventListener() {
                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean flag) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean flag) {
                        Player.EventListener.super.onShuffleModeEnabledChanged(flag);
                    }

                    @Override
                    public void onSeekProcessed() {

                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int value) {
                        Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            // State 2 shows the loader and state 3 hides it. In the ended state
                            // (4) the player rewinds, pauses and hides the loader.
                            switch (playbackState) {
                                case 2:
                                    loaderLayout.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    Log.i("EventListenerState", "Playback ended!");

                                        // In this case playbackState is always 4, so only the
                                        // first branch runs. The play button appears only while
                                        // the preview overlay is hidden.
                                        if(playbackState==4){
                                            Log.d("playbackstat","if_condition");
                                            if(previewLayout.getVisibility()!=View.VISIBLE){
                                                playButton.setVisibility(View.VISIBLE);
                                            }
                                            pauseButton.setVisibility(View.GONE);
                                            }
                                        else {
                                            Log.d("playbackstat","else_consition");
                                            playButton.setVisibility(View.GONE);
                                        }

                                    // Rewinding and pausing leaves the player at the start, so the
                                    // play button restarts it from zero.
                                    exoPlayer.seekTo(0);
                                    exoPlayer.setPlayWhenReady(false);
                                    loaderLayout.setVisibility(View.GONE);
                                    break;

                                case 3:
                                    loaderLayout.setVisibility(View.GONE);
                                    break;

                                default:
                                    break;
                            }
                    }

                    @Override
                    public void onIsPlayingChanged(boolean flag) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int value) {

                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onRepeatModeChanged(int value) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, reason);
                    }
                };


                exoPlayer.addListener(eventListener);


                // Hides the loader after setup, and later buffering states show it again.
                loaderLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e("CATNAME", " exoplayer error "+e.toString());
            }
        }

    }

    /**
     * Reads the file line by line and joins the lines with no separator, dropping line breaks. For
     * example, the lines "{\"a\":" and "1}" give "{\"a\":1}". Any error is logged and yields an
     * empty string.
     */
    public static String readFileText(String filePath) {
        FileInputStream file = null;
        try {
            file = new FileInputStream(new File(filePath));
            BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            String mLine;
            StringBuilder sb = new StringBuilder();
            while((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
            file.close();
            return sb.toString();
        } catch (Throwable ex) {
            Log.e("FileException>>>>", Log.getStackTraceString(ex));
        }
        return "";
    }

    /**
     * Plain text substitution of the five {python...} placeholders with FFmpeg filter words,
     * applied in order. For example, "{pythonf}=d=1" becomes "fade=d=1".
     */
    public final String replaceFilterTokens(String operationStr) {
        return operationStr
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}","overlay")
                .replace("{pythonz}","zoom")
                .replace("{pythonf}","fade");
    }

    /**
     * Applies the same five substitutions plus nine more. {system} becomes "-filter_complex" with
     * the dash, while {pythoncomplex} gives it without the dash. Both {pythonf} and {scancode}
     * become fade. None of these keys contains another, so the order of the replacements does not
     * change the result.
     */
    public String replaceAllTokens(String operationStr) {
        return (operationStr
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}","overlay")
                .replace("{pythonz}","zoom")

                .replace("{pythonf}","fade")
                .replace("{system}","-filter_complex")
                .replace("{systembeta}","alphamerge")
                .replace("{sarlog}","setsar")
                .replace("{alphaversion}","zoompan")
                .replace("{scancode}","fade")
                .replace("{syscon}","concat")
                .replace("{logdash}","overlay")
                .replace("{dashcode}","-map")
        );
    }
    /**
     * Substitutes four filter tokens, then replaces each text entry's replace_key with its
     * replaced_value. For example, key "{t1}" with value "Hello" turns "text={t1}" into
     * "text=Hello". The folder step sits inside the loop, so with no text entries {folder_path}
     * stays as is. An entry missing a key is logged and skipped, along with its folder step.
     * {pythonf} is replaced last.
     */
    public final String replaceTextTokens(String operationStr) {
        String presets = operationStr.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}","overlay").replace("{pythonz}","zoom");
        if(textValues!=null) {
            for (int i = 0; i < textValues.length(); i++) {
                try {
                    JSONObject jsonObject = textValues.getJSONObject(i);
                    presets = presets.replace(jsonObject.getString("replace_key"), jsonObject.getString("replaced_value"));
                    // Make sure the folder used for {folder_path} exists
                    String folderPath = app.currentFolder;
                    File createdFolder = new File(folderPath);
                    if (!createdFolder.exists()) {
                        createdFolder.mkdirs();
                    }
                    presets = presets.replace("{folder_path}", folderPath + File.separator);
                } catch (JSONException e) {
                    Log.e("textJson>>>", Log.getStackTraceString(e));
                }
            }
        }

        String finalString = presets.replace("{pythonf}","fade");
        return finalString;
    }
    /**
     * Assembles the FFmpeg argument list in a fixed order. Each image's prefix, path and postfix
     * come first, then each static input's prefix, downloadUrl/name and postfix, then the
     * watermark and optional blank inputs. Sections m, r or i, n, g, c, optional o, d and s
     * follow, then fixed encoder flags, with outputPath last. A JSON or index error stops
     * assembly, but the partial list still runs. The progress dialog is shown after the encode
     * starts.
     */
    public void buildEncodeCommand() {
        ArrayList commands = new ArrayList();
        try {
            // Inject the input images
            JSONArray images = pythonConfig.getJSONArray("images");
            for(int i = 0; i < images.length(); i++) {
                JSONObject objCopy = images.getJSONObject(i);
                JSONArray prefixOps = objCopy.getJSONArray("prefix");
                if(prefixOps.length() > 0) {
                    for(int p = 0; p < prefixOps.length(); p++) {
                        commands.add(prefixOps.getString(p));
                    }
                }

                // Pairs slot i with config image i. Fewer picked paths than config images throws
                // here and ends assembly early.
                commands.add(imagePaths.get(i));

                JSONArray postfixOps = objCopy.getJSONArray("postfix");
                if(postfixOps.length() > 0) {
                    for(int p = 0; p < postfixOps.length(); p++) {
                        commands.add(postfixOps.getString(p));
                    }
                }
            }
            JSONArray static_inputs = pythonConfig.getJSONArray("static_inputs");
            for(int i = 0; i < static_inputs.length(); i++) {
                JSONObject objCopy = static_inputs.getJSONObject(i);
                JSONArray prefixOps = objCopy.getJSONArray("prefix");
                if(prefixOps.length() > 0) {
                    for(int p = 0; p < prefixOps.length(); p++) {
                        commands.add(prefixOps.getString(p));
                    }
                }
                // Static inputs are files shipped in the template folder, joined as downloadUrl,
                // separator and name.
                String s = "" + app.downloadUrl;
                String jSONObject2 = objCopy.getString("name");

                StringBuilder sb = new StringBuilder();
                sb.append(s);
                sb.append(File.separator);
                sb.append(jSONObject2);
                System.out.println("jSONObject2= "+sb.toString());
                commands.add(sb.toString());
                JSONArray postfixOps = objCopy.getJSONArray("postfix");
                if(postfixOps.length() > 0) {
                    for(int p = 0; p < postfixOps.length(); p++) {
                        commands.add(postfixOps.getString(p));
                    }
                }
            }
            // Add the watermarks
            if(useSingleWatermark){
                // getWorkFolder ends with a separator, so the watermark resource name is appended
                // directly.
                commands.add("-i"); commands.add(getWorkFolder(this) + getString(R.string.watermark_image));
            }else{
                commands.add("-i"); commands.add(getWorkFolder(this) + getString(R.string.watermark_images));
            }
            // The extra blank input is added only when blank is set. It also selects section
            // "i" over "r", adds "o", and drops the audio copy.
            if(!FileUtils.blank.equals("")) { commands.add("-i");  commands.add(FileUtils.blank); }

            JSONArray m = pythonConfig.getJSONArray("m");
            if(m.length() > 0) {
                for(int i = 0; i < m.length(); i++) {
                    // Sections m, n, g, c, o, d and s get filter-token substitution only. Sections
                    // r and i also get the user's texts and {folder_path}.
                    commands.add(replaceFilterTokens(m.getString(i)));
                }
            }
            if(FileUtils.blank.equals("")) {
                JSONArray r = pythonConfig.getJSONArray("r");
                if (r.length() != 0) {
                    for (int i = 0; i < r.length(); i++) {
                        commands.add(replaceTextTokens(r.getString(i)));
                    }
                }
            }else {
                JSONArray i = pythonConfig.getJSONArray("i");
                if (i.length() != 0) {
                    for (int ix = 0; ix < i.length(); ix++) {
                        commands.add(replaceTextTokens(i.getString(ix)));
                    }
                }
            }
            JSONArray n = pythonConfig.getJSONArray("n");
            if(n.length() != 0) {
                for(int i = 0; i < n.length(); i++) {
                    commands.add(replaceFilterTokens(n.getString(i)));
                }
            }
            JSONArray g = pythonConfig.getJSONArray("g");
            if(g.length() != 0) {
                for(int i = 0; i < g.length(); i++) {
                    commands.add(replaceFilterTokens(g.getString(i)));
                }
            }
            JSONArray c = pythonConfig.getJSONArray("c");
            if(c.length() != 0) {
                for(int i = 0; i < c.length(); i++) {
                    commands.add(replaceFilterTokens(c.getString(i)));
                }
            }
            if(!FileUtils.blank.equals("")) {
                JSONArray o = pythonConfig.getJSONArray("o");
                if(o.length() != 0) {
                    for(int i = 0; i < o.length(); i++) {
                        commands.add(replaceFilterTokens(o.getString(i)));
                    }
                }
            }
            JSONArray d = pythonConfig.getJSONArray("d");
            if(d.length() != 0) {
                for(int i = 0; i < d.length(); i++) {
                    commands.add(replaceFilterTokens(d.getString(i)));
                }
            }
            JSONArray s = pythonConfig.getJSONArray("s");
            if(s.length() != 0) {
                for(int i = 0; i < s.length(); i++) {
                    commands.add(replaceFilterTokens(s.getString(i)));
                }
            }

            // Audio is stream-copied only when there is no blank input.
            if(FileUtils.blank.equals("")) { commands.add("-c:a");  commands.add("copy"); }
            commands.add("-flags"); commands.add("+global_header");
            commands.add("-qscale:v");
            commands.add("3");
            commands.add("-b");
            commands.add("5000k");

            // The output path must come after every input and option, because FFmpeg treats a
            // trailing argument as the output.
            commands.add(outputPath);

        } catch(Exception e) {
            Log.d("BackGround errorr ",e.getMessage());
            e.printStackTrace();
        }
        // Whatever was added before any failure becomes the String[] handed to FFmpeg.
        String[] cmd = (String[]) commands.toArray(new String[commands.size()]);
        try {
            // executeAsync returns at once. Completion comes later through FfmpegCallback, which
            // queues EncodeResultTask for the main thread.
            executeFfmpeg(cmd, outputPath);
        } catch (Exception e) {
            Log.d("Background",e.getMessage());
        }
        // The main layout is hidden for the encode and is not shown again in this file.
        mainLayout.setVisibility(View.GONE);
        try {


            progressDialog = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.magimagic_dialog_createvideo, null);
            progressDialog.setContentView(view);
            this.progressText = (TextView) view.findViewById(R.id.txtProgress);
            TextView txtWait = (TextView) view.findViewById(R.id.txtWait);
            this.progressText.setText("0%");
            LinearLayout mr_kvllAdview=view.findViewById(R.id.mr_kvllAdviewnm);
            ShimmerFrameLayout shimmerFrameLayout;
            shimmerFrameLayout = view.findViewById(R.id.shimmer_container_banner);
            LinearLayout main=view.findViewById(R.id.main_layout);
            AdManager.loadBanner1(MagicStatusMakerMVActivity.this, mr_kvllAdview, shimmerFrameLayout,false, new BannerAdListener(MagicStatusMakerMVActivity.this, mr_kvllAdview, main));

            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // -1 for both sizes is MATCH_PARENT, so the dialog fills the window.
            this.progressDialog.getWindow().setLayout(-1, -1);
            this.progressDialog.getWindow().clearFlags(2);
            if (Build.VERSION.SDK_INT >= 28) {
                this.progressDialog.getWindow().setFlags(512, 512);
                this.progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            }
            try {
                this.progressDialog.getWindow().getDecorView().setSystemUiVisibility(4098);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
                // The dialog cannot be dismissed by the user, so it stays up until code dismisses
                // it or the activity finishes.
                this.progressDialog.setCancelable(false);
                this.progressDialog.setCanceledOnTouchOutside(false);
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.show();
                }

        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }
    /**
     * Clears ffmpegTask and the library's statistics before launching, so progress reported for
     * this run starts from zero. outputFile rides along in the callback for the media scan.
     */
    public void executeFfmpeg(String[] cmd, String outputFile) {
        Log.d("BackGround", "===" + Arrays.toString(cmd));
        try {
            ffmpegTask = null;
            Config.resetStatistics();

            long executionId = FFmpeg.executeAsync(cmd , new FfmpegCallback(this, outputFile));

            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", executionId));

        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    /**
     * outputPath has to be set before buildEncodeCommand reads it. Any error is only printed, and
     * no encode starts.
     */
    public void startEncoding() {
        try {
            String fileName = buildOutputFileName();
            File createdFolder = new File(FileUtils.vidMasterDir, fileName);
            outputPath = createdFolder.getAbsolutePath();
            buildEncodeCommand();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final String buildOutputFileName() {
        // Second-resolution local time with English month names, so two encodes started in the
        // same second would get the same name.
        String timeStamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        String fileName = "video_" + timeStamp + ".mp4";
        return fileName;
    }


    /**
     * Creates the directory under the app's private files directory when needed, and returns it
     * with a trailing separator so callers can append file names.
     */
    public String getWorkFolder(Context context) {
        String rootFolder = context.getFilesDir().getAbsolutePath() + File.separator + context.getResources().getString(R.string.zip_directory);
        File createdFolder = new File(rootFolder);
        if(!createdFolder.exists()) { createdFolder.mkdirs(); }
        return createdFolder.getAbsolutePath() + File.separator;
    }

    /**
     * Only RESULT_OK results are handled. Request 201 pauses ExoPlayer and shows the song name,
     * and 301 replaces textValues with the picker's array. Any other request code falls through
     * with nothing done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {

                if (requestCode == 201 && resultCode == RESULT_OK) {
                    String musicName = data.getStringExtra("key");
                    exoPlayer.setPlayWhenReady(false);

                    catNameText.setText(musicName);
                }
                if(requestCode == 301 && resultCode == RESULT_OK){
                    try {
                        textValues = new JSONArray(data.getStringExtra("TextValues"));
                        Log.e("textJson>>>", textValues.toString());
                    } catch (JSONException e) {
                        // A malformed result is logged and the previous textValues stays in place.
                        Log.e("textJson>>>", Log.getStackTraceString(e));
                    }
                }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(exoPlayer!=null)
        exoPlayer.release();
        // Stops the drain chain. Actions still queued stay in the static queue for the next
        // instance to run.
        mainHandler.removeCallbacks(queueDrainer);
    }

    /**
     * Restarts the drainer, resumes ExoPlayer, applies any finished photo selection, and registers
     * a statistics listener bound to this instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.reloadInterstitials(this);

        // Start draining queued actions
        mainHandler.postDelayed(queueDrainer, 250);
        if(exoPlayer!=null)
        exoPlayer.setPlayWhenReady(true);

        try {
            // imagesSelected is a static flag, and clearing it first makes each selection apply
            // exactly once.
            if (magiMagicSelectPhotosActivity.imagesSelected) {
                magiMagicSelectPhotosActivity.imagesSelected = false;
                imagePaths.clear();
                selectedPaths.clear();
                // Both path lists are rebuilt from app.pendingItems in pick order, and row i's
                // caption becomes pick i unless row i is the text tile. An index error from more
                // picks than rows is caught below.
                ArrayList<ImageData> images = app.pendingItems;

                for (int i = 0; i < images.size(); i++) {
                    ImageData imageData = images.get(i);
                    imagePaths.add(imageData.imagePath);
                    selectedPaths.add(imageData.imagePath);

                    if (!photoItems.get(i).name.equals("text")) {
                        photoItems.get(i).caption = imageData.imagePath;
                    }
                }

                photoAdapter.photos = photoItems;
                photoAdapter.notifyDataSetChanged();

                // The overlay appears only after a preview tap set allowPreview to false, so the
                // next tap on it encodes the newly picked photos.
                if(allowPreview) {
                    previewLayout.setVisibility(View.GONE);
                    allowPreview = true;
                }

                else {
                    previewLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    allowPreview = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("BackGround", "Video Tab Activated");
        // Routes FFmpeg statistics to this activity while it is in the foreground.
        Config.enableStatisticsCallback(new StatisticsListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses ExoPlayer while the screen is hidden, and onResume restarts it.
        if(exoPlayer!=null)
        exoPlayer.setPlayWhenReady(false);

    }
}
