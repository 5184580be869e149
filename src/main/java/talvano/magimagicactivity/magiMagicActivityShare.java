/*
 * Final screen for a finished video. It takes the video path from the text extra, records and
 * scans it, empties a ".Crop" work folder, and plays the video in an embedded player above the
 * share buttons. Three buttons send the file to one fixed app each through shareTo, and two open a
 * general share chooser. backFromGallery decides what leaving does: true just finishes, false
 * clears the task and opens magiDrawerActivity. onPause and onResume pause and restart the shared
 * media player along with the activity.
 */
package talvano.magimagicactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;

import ads.AdManager;

import app.ui.input.FileUtils;

import app.ui.MediaScanListener;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

import talvano.magiMagicMyApplication;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import fm.jiecao.magimagicjcvideoplayer_lib.magiMagicJCVideoPlayerStandard;

import java.io.File;

public class magiMagicActivityShare extends BaseActivity implements View.OnClickListener {

    public static final int defaultCode = 0;

    public magiMagicJCVideoPlayerStandard videoPlayer;
    public File mediaFile;
    public ImageView backImage;
    /**
     * Read once in onCreate; the back arrow and system back both branch on it.
     */
    public boolean backFromGallery;
    public LinearLayout adLayout;
    public LinearLayout mainLayout;
    public ShimmerFrameLayout shimmerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.magimagic_activity_share);
        // An interstitial is requested as soon as the layout is set, before the banner is loaded.
        AdManager.showInterstitial(this);

        adLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // The callback shows the ad row when the banner loads, and hides both the ad row and
        // main_layout when it fails.
        AdManager.loadBanner1(this, adLayout, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                adLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

            }
        });


        // The path comes from the standard text extra and must be present, because new File(null)
        // throws NullPointerException.
        String fileUrl = getIntent().getStringExtra("android.intent.extra.TEXT");
        backFromGallery = getIntent().getBooleanExtra("backFromGallery", false);
        mediaFile = new File(fileUrl);

        // Registers the video through FileUtils, then asks the media scanner to index it; the scan
        // callback only logs.
        FileUtils.insertVideoRecord(this, fileUrl);

        MediaScannerConnection.scanFile(this, new String[]{fileUrl}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        Log.e("onScanCompleted", "onScanCompleted");

                    }
                });
        // Empties the .Crop folder under FileUtils.appDir. Each file is deleted, its record is
        // removed through FileUtils, and its path is rescanned so the media index drops it too.
        File file = new File(FileUtils.appDir, ".Crop");
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int u = 0; u < listFile.length; u++) {
                listFile[u].delete();
                FileUtils.deleteVideoRecord(this, listFile[u].getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{listFile[u].getAbsolutePath()}, null, MediaScanListener.instance);
            }
        }
        videoPlayer = findViewById(R.id.videoplayer);
        // The player and the thumbnail use the same path; Glide gets the application context, so
        // the thumbnail load isn't bound to this activity's lifecycle.
        videoPlayer.setUp(fileUrl, 0, "");
        Glide.with(getApplicationContext())
                .load(fileUrl)
                .into(videoPlayer.thumbImageView);
        // Playback starts right away, without a tap.
        videoPlayer.startVideo();

        Log.d("VideoSharePlay", "currentStatemagic-" + videoPlayer.currentState);
        findViewById(R.id.imgFbmagic).setOnClickListener(this);
        findViewById(R.id.imgWhatsappmagic).setOnClickListener(this);
        findViewById(R.id.imgInstamagic).setOnClickListener(this);
        findViewById(R.id.imgShareAllmagic).setOnClickListener(this);
        findViewById(R.id.imgSharemagic).setOnClickListener(this);
        RelativeLayout rllnKvlld = findViewById(R.id.rlLoader);
        backImage = findViewById(R.id.imgBack);
        TextView txtTitle = findViewById(R.id.txtCatName);


        // Follows the same branch as onBackPressed, but without the full-screen check first.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backFromGallery) {
                    finish();
                } else {
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // the drawer screen starts as the only one.
                    finishAffinity();
                    Intent i = new Intent(magiMagicActivityShare.this, magiDrawerActivity.class);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        Uri videoUri;
        switch (v.getId()) {
            // Each of the three app buttons calls shareTo with its own fixed package.
            case R.id.imgFbmagic:
                shareTo("com.facebook.katana");
                return;

            case R.id.imgWhatsappmagic:
                shareTo("com.whatsapp");
                return;

            case R.id.imgInstamagic:
                shareTo("com.instagram.android");
                return;

            case R.id.imgSharemagic:
            case R.id.imgShareAllmagic:
                // On API 24 and above the file goes out as a FileProvider content Uri with
                // authority packageName + ".fileprovider"; older versions use a plain file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    videoUri = FileProvider.getUriForFile(magiMagicActivityShare.this, getPackageName() + ".fileprovider", mediaFile);
                } else {
                    videoUri = Uri.fromFile(mediaFile);
                }
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("video/mp4");
                sendIntent.putExtra("android.intent.extra.STREAM", videoUri);
                String appTag = magiMagicMyApplication.appTag;
                // The text extra adds a store link built from this app's package name to the
                // shared video.
                sendIntent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share Video"));

                return;
            default:
                return;
        }
    }

    @SuppressLint("ShowToast")
    public void shareTo(String pkgName) {
        File mediaFile1 = this.mediaFile;
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            videoUri = FileProvider.getUriForFile(magiMagicActivityShare.this, getPackageName() + ".fileprovider", mediaFile1);
        } else {
            videoUri = Uri.fromFile(mediaFile1);
        }
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("video/mp4");
        sendIntent.putExtra("android.intent.extra.STREAM", videoUri);
        String appTag = magiMagicMyApplication.appTag;
        sendIntent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            sendIntent.setPackage(pkgName);
            startActivity(Intent.createChooser(sendIntent, "Share Video"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A player in full screen takes the press first, and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        if (this.backFromGallery) {
            finish();
            // The player is released only when it holds the playing url, and more than 300 ms
            // have passed since full screen was left.
            this.videoPlayer.release();
        } else {
            // Clears the task and opens the drawer screen, the same as the back arrow does.
            finishAffinity();
            Intent i = new Intent(this, magiDrawerActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pausing acts only when currentState equals 2: the player gets event 3, the shared
            // JCMediaManager media player is paused, and the view switches to its paused state.
            // Any failure is only printed.
            if (videoPlayer != null && videoPlayer.currentState == 2) {
                try {
                    videoPlayer.onEvent(3);
                    JCMediaManager.instance().mediaPlayer.pause();
                    // switch the player to the paused state
                    videoPlayer.onStatePause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The system UI flags are set again on every resume; a failure is only printed.
            getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("VideoSharePlay", "resume currentStatemagic-" + videoPlayer.currentState);
        try {
            // Mirrors onPause under the same state check, sending event 4 and restarting the
            // shared media player.
            if (videoPlayer != null && videoPlayer.currentState == 2) {
                try {
                    videoPlayer.onEvent(4);
                    JCMediaManager.instance().mediaPlayer.start();
                    // switch the player to the playing state
                    videoPlayer.onStatePlaying();
                    Log.d("VideoSharePlay", "resume play");
                } catch (Exception e) {
                    Log.d("VideoSharePlay", "resume ex1-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("VideoSharePlay", "resume ex2-" + e.getMessage());
            e.printStackTrace();
        }

    }
}
