/*
 * Hosts the app's home screen: a navigation drawer, a banner ad, a Lottie status-saver button and
 * a fragment area that is filled with the home fragment only once the network is reachable and the
 * storage or media permissions are granted. When permissions are missing, hasStoragePermissions
 * asks for them with request code 200, and onRequestPermissionsResult later calls
 * showHomeFragment. After that setup, onCreate moves .mp4 files from four legacy external-storage
 * folders into Documents subfolders: copyFile copies each one, and deleteMediaFile then removes
 * the source and its MediaStore entry. Static fields such as currentActivity, documentsAppDir and
 * coverGridPath are set here for other classes to read. The back key opens an exit dialog that
 * shows one cached native ad.
 */
package magic.video.maker.magicvideomaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;
import ads.NativeAdStyle;
import app.ui.input.FileUtils;
import app.ui.listeners.DrawerDialogDismissListener;
import app.ui.listeners.ReviewDialogClickListener;
import app.ui.listeners.DrawerListener;
import app.ui.listeners.DrawerNextClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import magic.video.maker.ads.IS_TemplateView;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.WhatsStatusSaverActivity;
import talvano.magimagicactivity.magiMagicMoreAppActivity;
import talvano.magimagicactivity.magiMagicMyCreationActivity;

import video.editor.core.base.util.screen.ScreenUtils;

import whatsapp11.ui.WhatsAppMain11Activity;

/**
 * Serves as the click listener for the drawer rows (see onClick) and as the NavigationView item
 * listener.
 */
public class magiDrawerActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public LinearLayout bannerAdContainer;

    /**
     * Checked only below API 33, where one write permission covers shared storage.
     */
    public String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Checked from API 33 on, where media access is split into these three per-type permissions.
     */
    public String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
    };
    public ActionBarDrawerToggle drawerToggle;

    public magiMagicMyApplication application;
    /**
     * Static paths are filled in onCreate, so other classes see null here until an instance of
     * this activity has been created.
     */
    public static File documentsAppDir;
    public static String storagePath;
    public static String coverGridPath;
    /**
     * These static initializers call native methods while the class is being initialized, so the
     * library that implements them must already be loaded the first time this class is touched.
     */
    public static String mainUrlLyrical = GetMainUrlLyrical();
    public static String mvBaseUrl;

    public ShimmerFrameLayout shimmerContainer;
    public AlertDialog networkDialog;
    public View dialogView;

    public static String coverGridMusicCat = GetCoverGridMusicCat();
    public static native String GetMainUrlLyrical();
    public static String coverGridMusicData = GetCoverGridMusicData();
    public LottieAnimationView statusSaverAnimation;
    public static native String GetCoverGridMusicCat();
    public static native String GetCoverGridMusicData();
    /**
     * Set in onCreate and used as the Context for permission checks and the status-saver intents.
     * Being static, it keeps the latest instance reachable after that instance is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    public LinearLayout mainLayout;

    public magiDrawerActivity() {
        new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiactivity_drawer);
        // The splash interstitial is shown on entry only if the ad manager still holds a loaded
        // one; when it is null, nothing is shown.
        InterstitialAd interstitialAd = AdManager.splashInterstitial;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        bannerAdContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // On failure, both the banner container and mainLayout are hidden, so no empty ad area
        // stays on screen.
        AdManager.loadBanner1(this, bannerAdContainer, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                bannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                bannerAdContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

            }
        });

        Log.d("FirebaseRemoteConfigLog", "oncreate drawer");
        // Clears the splash flag, so an activity created later does not find it still set.
        if (magiSplashActivity.adReady) {
            magiSplashActivity.adReady = false;
            Log.d("FirebaseRemoteConfigLog", " show ads inter onCreate call drawaer ");
        }

        // The app folder sits under the public Documents directory and is named after the app_name
        // string. mkdirs also creates any missing parent folders.
        documentsAppDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), getString(R.string.app_name));
        if (!documentsAppDir.exists()) {
            documentsAppDir.mkdirs();
            documentsAppDir.mkdir();
        }

        File mvgm = new File(documentsAppDir, "CoverGrid");
        if (!mvgm.exists()) {
            mvgm.mkdirs();
            mvgm.mkdir();
        }
        // Published statically so other screens can save cover-grid files into this folder.
        coverGridPath = mvgm.getAbsolutePath();


        mvBaseUrl = magiAppUtil.MVBaseURL();
        try {
            application = magiMagicMyApplication.instance;
            currentActivity = this;
            // The screen size is stored in ScreenUtils' static fields, which other code reads
            // instead of measuring again.
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            ScreenUtils.screenWidth = localDisplayMetrics.widthPixels;
            ScreenUtils.screenHeight = localDisplayMetrics.heightPixels;
            // Worked example for a 1080×2340 screen: (2340/2 − 1080/2)/2 = (1170 − 540)/2 = 315.
            int TopHeight = (ScreenUtils.screenHeight / 2 - ScreenUtils.screenWidth / 2) / 2;

            TextView txttitle = findViewById(R.id.txttitle);

            ImageView imgGift = findViewById(R.id.imgGift);
            ImageView imgDrawer = findViewById(R.id.imgDrawer);

            drawerLayout = findViewById(R.id.drawer_layoutD);
            navigationView = findViewById(R.id.nav_viewD);

            statusSaverAnimation = findViewById(R.id.ltStatusSaver);
            statusSaverAnimation.setVisibility(View.VISIBLE);
            statusSaverAnimation.setImageAssetsFolder("images/");
            statusSaverAnimation.setAnimation(R.raw.status_saver_anim);
            statusSaverAnimation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below Android 10 (Q) the older status saver opens. On Q and later,
                    // WhatsAppMain11Activity opens instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        startActivity(new Intent(currentActivity, WhatsStatusSaverActivity.class));
                    } else {
                        startActivity(new Intent(currentActivity, WhatsAppMain11Activity.class));
                    }
                }
            });

            // No toolbar is passed, so the drawer is opened and closed only by the imgDrawer click
            // handler below, not by a toolbar button.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerToggle.setDrawerArrowDrawable(new DrawerListener(this));
            imgDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the drawer on the start edge, whichever state it is in.
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });

            navigationView.setNavigationItemSelectedListener(this);
            if (magiMagicMyApplication.isNetworkAvailable(this)) {
                if (hasStoragePermissions()) showHomeFragment();
            } else showNetworkErrorDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Move videos from the old external storage folders into the Documents folders
        try {
            // The source folders map in order to the destinations: BoooParticleVideo to VidMaster,
            // MagiclyParticleVideo to MVBit, MagiVideoStatus to Lyricle and
            // com.newslideshownew/Music_Magic to MagicEffect.
            File vid = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "BoooParticleVideo/");
            File mvBit = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MagiclyParticleVideo/");
            File Lyric = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MagiVideoStatus/");
            File Magic = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "com.newslideshownew/Music_Magic/");

            File newVid = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "VidMaster/");
            File newMVBit = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "MVBit/");
            File newLyric = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "Lyricle/");
            File newMagic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "MagicEffect/");

            // Destination folders are created first, because FileOutputStream in copyFile cannot
            // create a file whose parent folder is missing.
            newVid.mkdirs();
            newMVBit.mkdirs();
            newLyric.mkdirs();
            newMagic.mkdirs();

            // listOrEmpty turns a missing or unreadable folder into an empty array, so these
            // counts and the loops below never see null.
            Log.d("CreationData","vid--"+listOrEmpty(vid).length);
            Log.d("CreationData","mvBit--"+listOrEmpty(mvBit).length);
            Log.d("CreationData","Lyric--"+listOrEmpty(Lyric).length);
            Log.d("CreationData","Magic--"+listOrEmpty(Magic).length);
            Log.d("CreationData","new vid--"+newVid);
            Log.d("CreationData","new mvBit--"+newMVBit);
            Log.d("CreationData","new Lyric--"+newLyric);
            Log.d("CreationData","new Magic--"+newMagic);


            // Only names ending in .mp4 are moved. The source is deleted only when copyFile
            // returns true, so a failed copy leaves the original in place. A destination file with
            // the same name is overwritten.
            for (File videoFile : listOrEmpty(vid)) {

                if (videoFile.getAbsolutePath().endsWith(".mp4")) {
                    File vidTo = new File(newVid, videoFile.getName());
                    Log.d("VidBackUp", "vidFrom--" + videoFile.getAbsolutePath());
                    Log.d("VidBackUp", "vidTo--" + vidTo.getAbsolutePath());
                    boolean moved = copyFile(videoFile.getAbsolutePath(), vidTo.getAbsolutePath());
                    if (moved)
                    {
                        deleteMediaFile(this, videoFile);
                        Log.d("VidBackUp", "done--");
                    }

                }
            }

            // Same move as above, for the MVBit folder.
            for (File videoFile : listOrEmpty(mvBit)) {

                if (videoFile.getAbsolutePath().endsWith(".mp4")) {
                    File vidTo = new File(newMVBit, videoFile.getName());
                    Log.d("MVBITBackup", "vidFrom--" + videoFile.getAbsolutePath());
                    Log.d("MVBITBackup", "vidTo--" + vidTo.getAbsolutePath());
                    boolean moved = copyFile(videoFile.getAbsolutePath(), vidTo.getAbsolutePath());
                    if (moved)
                    {
                        deleteMediaFile(this, videoFile);
                        Log.d("MVBITBackup", "done--");
                    }
                }
            }


            // Same move as above, for the Lyricle folder.
            for (File videoFile : listOrEmpty(Lyric)) {

                if (videoFile.getAbsolutePath().endsWith(".mp4")) {
                    File vidTo = new File(newLyric, videoFile.getName());
                    Log.d("LyricBackup", "vidFrom--" + videoFile.getAbsolutePath());
                    Log.d("LyricBackup", "vidTo--" + vidTo.getAbsolutePath());
                    boolean moved = copyFile(videoFile.getAbsolutePath(), vidTo.getAbsolutePath());

                    if (moved)
                    {
                        deleteMediaFile(this, videoFile);
                        Log.d("LyricBackup", "done--");
                    }
                }
            }

            // Same move as above, for the MagicEffect folder.
            for (File videoFile : listOrEmpty(Magic)) {

                if (videoFile.getAbsolutePath().endsWith(".mp4")) {
                    File vidTo = new File(newMagic, videoFile.getName());
                    Log.d("MagicBackup", "vidFrom--" + videoFile.getAbsolutePath());
                    Log.d("MagicBackup", "vidTo--" + vidTo.getAbsolutePath());
                    boolean moved = copyFile(videoFile.getAbsolutePath(), vidTo.getAbsolutePath());
                    if (moved)
                    {
                        deleteMediaFile(this, videoFile);
                        Log.d("MagicBackup", "done--");
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Log.d("CreationData","exception--"+e.getMessage());
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display, including system bar areas, unlike the
        // getMetrics call above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

    }

    /**
     * Returns true only when every permission needed for this API level is already granted.
     * Otherwise it requests the missing ones with code 200 and returns false, and it also returns
     * false if anything throws.
     */
    public final boolean hasStoragePermissions() {
        try {
            List<String> permissionsToRequest = new ArrayList<>();

            // API 33 is Android 13, the first level with READ_MEDIA_* permissions.
            if (Build.VERSION.SDK_INT >= 33) {
                for (String permission : mediaPermissions) {
                    if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsToRequest.add(permission);
                    }
                }
            } else {
                for (String permission : storagePermissions) {
                    if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsToRequest.add(permission);
                    }
                }
            }
            // Only the permissions not yet granted are requested. For example, on API 33 with
            // images already allowed, the request holds just audio and video.
            if (!permissionsToRequest.isEmpty()) {
                ActivityCompat.requestPermissions(
                        this,
                        permissionsToRequest.toArray(new String[0]),
                        200
                );

                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Tag", "onSaveInstanceState Called");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked. With several permissions requested, the fragment
        // appears whenever the first one in the request was granted, whatever happened to the
        // others.
        if (requestCode == 200) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenUtils.refreshLayout();
                    showHomeFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces whatever is in flContent with a new home fragment. commitAllowingStateLoss lets the
     * commit go through even after onSaveInstanceState, at the cost of the transaction being lost
     * if the activity state is later restored.
     */
    public final void showHomeFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            magiHomeFragment homeFragment = new magiHomeFragment();
            ft.replace(R.id.flContent, homeFragment);
            ft.commitAllowingStateLoss();
            throw null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * super is never called, so the back key never finishes this activity by itself. It closes the
     * drawer if open, hides mainLayout and opens the exit dialog; leaving the app is up to the
     * dialog's listeners.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        mainLayout.setVisibility(View.GONE);


        // A full-screen dialog with a transparent, undimmed background, so the dialog layout draws
        // over the whole screen.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // From Android P on, the window may also extend into the display cutout on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Not cancelable, so back and outside touches do not close it; only the dialog's own
        // buttons do.
        dialog.setCancelable(false);
        View view = View.inflate(this, R.layout.exit_dialog, null);
        dialog.setContentView(view);
        TextView tvConfirm = view.findViewById(R.id.SG_tv_dialog_review_us_confirm);
        TextView text = view.findViewById(R.id.text_one);

        TextView tvCancel = view.findViewById(R.id.SG_tv_dialog_review_us_cancel);
        IS_TemplateView nativeTemplate = view.findViewById(R.id.llNative);
        Log.d("AddNative", "AddNative " + "nativeCount " + 0);
        // Shows the first cached native ad among slots 1, 2 and 3 and clears that slot, so each
        // loaded ad is used once. When all three are empty, the ad view is hidden and all three
        // slots start loading for the next back press.
        if (AdManager.nativeAd1 != null) {
            Log.d("NativeAd", "show native 1: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeAdStyle nts = new NativeAdStyle();
            nts.placeholderDrawable = null;
            nativeTemplate.setNts_Styles(nts);
            nativeTemplate.setAadd_NativeAd(AdManager.nativeAd1);
            AdManager.nativeAd1 = null;
        } else if (AdManager.nativeAd2 != null) {
            Log.d("NativeAd", "show native 2: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeAdStyle nts = new NativeAdStyle();
            nts.placeholderDrawable = null;
            nativeTemplate.setNts_Styles(nts);
            nativeTemplate.setAadd_NativeAd(AdManager.nativeAd2);
            AdManager.nativeAd2 = null;
        } else if (AdManager.nativeAd3 != null) {
            Log.d("NativeAd", "show native 3: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeAdStyle nts = new NativeAdStyle();
            nts.placeholderDrawable = null;
            nativeTemplate.setNts_Styles(nts);
            nativeTemplate.setAadd_NativeAd(AdManager.nativeAd3);
            AdManager.nativeAd3 = null;
        } else {
            nativeTemplate.setVisibility(View.GONE);
            AdManager.loadNativeAd1(this);
            AdManager.loadNativeAd2(this);
            AdManager.loadNativeAd3(this);

        }

        ImageView SG_cancel = view.findViewById(R.id.SS_cancel);


        // The cancel text gets the dismiss listener, while the close icon and the confirm text
        // share the review listener; what each does is set in those listener classes.
        DrawerDialogDismissListener mCancelDiListener = new DrawerDialogDismissListener(this, dialog);
        tvCancel.setOnClickListener(mCancelDiListener);

        ReviewDialogClickListener mReviewDiClickListener = new ReviewDialogClickListener(this, dialog);
        SG_cancel.setOnClickListener(mReviewDiClickListener);
        tvConfirm.setOnClickListener(mReviewDiClickListener);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Each tap first plays the bounce animation. Share, rate and policy return without closing the
     * drawer. More apps, my creation and home fall through to closeDrawer. Any other id returns
     * with no action.
     */
    @Override
    public void onClick(View v) {
        FileUtils.bounceView(currentActivity, v);
        switch (v.getId()) {
            case R.id.llShare:
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(1);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    // The shared text holds a store link built from this app's package name.
                    String shareMessage = "Hey check out my app at: \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.llRate:
                String pkgName = getPackageName();
                // Tries the market: scheme first. If no app can handle it,
                // ActivityNotFoundException is caught and the http store page is opened instead.
                Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkgName));
                goToMarket.addFlags(1208483840);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                }
                return;
            case R.id.llMoreApp:
                Intent intent = new Intent(this, magiMagicMoreAppActivity.class);
                startActivity(intent);
                break;
            case R.id.llMyCreation:
                intent = new Intent(this, magiMagicMyCreationActivity.class);
                startActivity(intent);
                break;
            case R.id.llpolicy:
                String url = "https://policy.example/privacy";
                // Opens the privacy policy page with the device's handler for ACTION_VIEW.
                Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intentt);
                return;
            case R.id.llHomeDraw:
                break;
            default:
                return;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * The drawer's rows are plain views joined to onClick, so no menu item is ever selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read. This helper
     * swaps that for an empty array so callers can loop straight away.
     */
    private static File[] listOrEmpty(File dir) {
        File[] files = dir.listFiles();
        return files != null ? files : new File[0];
    }

    /**
     * Copies in chunks of min(available, 1 MiB) until read returns 0 or −1. Example: a 2.5 MiB
     * file is read as 1 MiB, 1 MiB and 0.5 MiB; then available is 0, the chunk length becomes 0,
     * read returns 0 and the loop stops. An empty source yields an empty destination and true.
     * Returns false on any exception.
     */
    public boolean copyFile(String origin, String dest) {
        try {
            File file = new File(origin);
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(new File(dest)));
            fileInputStream = new FileInputStream(file);
            bytesAvailable = fileInputStream.available();
            chunksize = Math.min(bytesAvailable, bufferSize);
            // The buffer is sized by the first chunk. Later chunks are bounded by the remaining
            // bytes, which only shrink, so they fit in it.
            buffer = new byte[chunksize];
            this.bytesRead = fileInputStream.read(buffer, 0, chunksize);
            while (this.bytesRead > 0) {
                dos.write(buffer, 0, this.bytesRead);
                this.bytesAvailable = fileInputStream.available();
                this.chunksize = Math.min(this.bytesAvailable, this.bufferSize);
                this.bytesRead = fileInputStream.read(buffer, 0, this.chunksize);
            }
            // Closing the stream flushes the last bytes to dest, so true is returned only after
            // all the data has been written.
            fileInputStream.close();
            dos.close();
            Log.d("copyFileToOther", "copy done--");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

            Log.d("copyFileToOther", "ex--" + ex.getMessage());

        }
        return false;
    }

    /**
     * The copy's working state lives in these instance fields rather than in locals, so copyFile
     * must not run on two threads at once.
     */
    public FileInputStream fileInputStream;
    public int bytesAvailable;
    /**
     * One mebibyte, 1,048,576 bytes: the largest chunk read in one call.
     */
    public int bufferSize = 1 * 1024 * 1024;
    public int bytesRead;
    public int chunksize;
    public byte[] buffer;

    /**
     * Builds the retry dialog and keeps it and its view in fields. It cannot be dismissed by back
     * or an outside touch; the retry text's handling lives in DrawerNextClickListener.
     */
    public void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.magic_dialog_network, null);
        builder.setView(dialogView);
        TextView dialogButton = dialogView.findViewById(R.id.txtRetry);
        dialogButton.setOnClickListener(new DrawerNextClickListener(this));

        networkDialog = builder.create();
        Objects.requireNonNull(networkDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        networkDialog.setCancelable(false);
        networkDialog.setCanceledOnTouchOutside(false);
        networkDialog.show();
    }

    /**
     * Returns false at once if the file is missing. Otherwise it deletes the file, removes the
     * MediaStore row whose _data matches the path, and asks the media scanner to rescan the path,
     * both by broadcast and by scanFile. It returns true whenever the file existed at the start,
     * even if deleting it failed.
     */
    public static boolean deleteMediaFile(Context context, File file) {
        if (file.exists()) {
            file.delete();
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            // The completion callback is empty; the scan is started and its result is not used.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Second try when the first delete left the file in place: delete through the
            // canonical path, which resolves symbolic links.
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                } catch (IOException x) {
                    x.printStackTrace();
                }
                if (file.exists()) {
                    // Context.deleteFile works on a file with this name in the app's private files
                    // directory, not on this path. The MediaStore row is then removed and the
                    // rescan requested again.
                    context.deleteFile(file.getName());
                    context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent2);
                    MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }
}
