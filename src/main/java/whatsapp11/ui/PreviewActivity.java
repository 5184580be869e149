/*
 * Full-screen pager over the MediaItems passed in the Intent extras "images", "position" and
 * "statusdownload", with a banner and an interstitial ad. One click listener chooses the action by
 * view id: save the current item, share it, repost it to WhatsApp, delete it after confirmation,
 * or go back. A "statusdownload" value of "download" means the items are plain file paths, so the
 * download button is hidden and deletion uses File. Any other value means the items are content
 * URIs, which are deleted through DocumentFile. After a deletion, removeCurrent drops the item,
 * restarts both background scans, rebuilds the pager, and finishes once the list is empty.
 */
package whatsapp11.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import ads.AdManager;

import app.adapter.StatusPagerAdapter;
import app.fragment.DeleteState;
import app.fragment.DownloadFragment;
import app.loader.StatusUtils;
import app.loader.VideoLoader;
import app.model3.MediaItem;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import settings.data.store.SettingsStore;

public class PreviewActivity extends AppCompatActivity {

    public ImageView backImageView;
    public ViewPager viewPager;
    public LinearLayout shareButton, downloadButton, deleteButton, repostButton;
    /**
     * Comes from the Intent and is shrunk by removeCurrent; a pager position is an index into it.
     */
    public ArrayList<MediaItem> mediaItems;
    /**
     * First page to show; it is 0 when the extra is absent.
     */
    public int startPosition;
    public StatusPagerAdapter pagerAdapter;
    /**
     * Read without a null check in onCreate and in the delete handler, so the launching Intent
     * must carry this extra.
     */
    public String statusSource;
    public LinearLayout adContainer;
    public ShimmerFrameLayout bannerShimmer;
    public LinearLayout mainLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_w11preview);

        adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        bannerShimmer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);


        // On failure, both the ad container and main_layout are hidden; on success, only the
        // container is made visible.
        AdManager.loadBanner1(this, adContainer, bannerShimmer, false, new AdManager.BannerLoadListener() {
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

        // Asked for on every creation of this activity, including recreation.
        AdManager.showInterstitial(this);


        SharedPreferences preferences = SettingsStore.getPreferences(this);
        // The language comes from the saved settings, with "en" used when none is stored.
        StatusUtils.setLocale(this, preferences.getString("language", "en"));

        backImageView = (ImageView) findViewById(R.id.backIV);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        shareButton = (LinearLayout) findViewById(R.id.shareIV);
        downloadButton = (LinearLayout) findViewById(R.id.downloadIV);
        deleteButton = (LinearLayout) findViewById(R.id.deleteIV);
        repostButton = (LinearLayout) findViewById(R.id.repostIV);

        // Items come back from parcels, so each one's isSelected is false.
        mediaItems = getIntent().getParcelableArrayListExtra("images");
        startPosition = getIntent().getIntExtra("position", 0);

        statusSource = getIntent().getStringExtra("statusdownload");
        // Items that are already saved offer no download button.
        if (statusSource.equals("download")) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list instance that removeCurrent later shrinks.
        pagerAdapter = new StatusPagerAdapter(this, mediaItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int pixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

            }
        });

        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        backImageView.setOnClickListener(clickListener);
        repostButton.setOnClickListener(clickListener);
    }

    /**
     * An instance field initializer, so it is already set when onCreate registers it on the five
     * views.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.downloadIV:
                    // With no items left there is nothing to act on, so the screen closes instead.
                    if (mediaItems.size() > 0) {
                        try {
                            StatusUtils.copyToDownloads(PreviewActivity.this, mediaItems.get(viewPager.getCurrentItem()).path);
                            Toast.makeText(PreviewActivity.this, getResources().getString(R.string.saved_success), Toast.LENGTH_SHORT).show();
                            // Tells the download screen to reload its list.
                            DownloadFragment.reloadNeeded = true;
                        } catch (Exception ex) {
                            Toast.makeText(PreviewActivity.this, "Sorry we can't move file. try with other file.", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    finish();
                    break;
                case R.id.deleteIV:
                    if (mediaItems.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
                        builder.setTitle(R.string.confirm);
                        builder.setMessage(R.string.del_status);
                        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                                // Saved items are file paths, so they are deleted as files; status
                                // items are content URIs, so they are deleted through
                                // DocumentFile.
                                if (statusSource.equals("download")) {
                                    File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);

                                    if (file.exists()) {
                                        file.delete();
                                        // 0 is only a fallback page; removeCurrent uses the
                                        // current page whenever that is a valid index.
                                        removeCurrent(0);
                                    }
                                } else {
                                    DocumentFile documentFile = DocumentFile.fromSingleUri(PreviewActivity.this, Uri.parse(mediaItems.get(viewPager.getCurrentItem()).path));
                                    if (documentFile.exists()) {
                                        documentFile.delete();
                                        removeCurrent(0);
                                    }
                                    // In this branch the flag is set even when the document no
                                    // longer existed.
                                    DeleteState.reloadNeeded = true;
                                }
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    finish();
                    break;
                case R.id.repostIV:
                    boolean isVideo = StatusUtils.isVideo(PreviewActivity.this, mediaItems.get(viewPager.getCurrentItem()).path);
                    final String path = mediaItems.get(viewPager.getCurrentItem()).path;
                    final Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType(!isVideo ? "image/*" : "Video/*");
                    // Content URIs are shared as they are. File paths are wrapped by FileProvider
                    // with the authority package name + ".provider", which must match a declared
                    // provider whose paths cover the file, or getUriForFile throws.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, path.startsWith("content") ? Uri.parse(path) : FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path)));
                    // Limits the share to the WhatsApp package, so no other app can receive it.
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                    break;
                case R.id.backIV:
                    onBackPressed();
                    break;
                case R.id.shareIV:
                    if (mediaItems.size() > 0) {
                        boolean isVideo_2 = StatusUtils.isVideo(PreviewActivity.this, mediaItems.get(viewPager.getCurrentItem()).path);
                        final String path2 = mediaItems.get(viewPager.getCurrentItem()).path;
                        final Intent sendIntent2 = new Intent();
                        sendIntent2.setAction(Intent.ACTION_SEND);
                        sendIntent2.setType(!isVideo_2 ? "image/*" : "video/*");
                        // Same URI conversion as repost, but with no target package, so any app
                        // that handles ACTION_SEND can receive it.
                        sendIntent2.putExtra(Intent.EXTRA_STREAM, path2.startsWith("content") ? Uri.parse(path2) : FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path2)));
                        startActivity(sendIntent2);
                        return;
                    }
                    finish();
                    break;
            }
        }
    };


    /**
     * Removes the item on the current page and keeps the pager near where it was. The background
     * scans are restarted so the other screens' lists catch up. The adapter is rebuilt rather than
     * notified, which resets the pager, so the page is restored afterwards. Example: with 3 items
     * on the last page (2), the list shrinks to 2 and setCurrentItem(2) clamps to page 1.
     */
    public void removeCurrent(int currentPosition) {
        // Whenever the current page is a valid index, it replaces the argument, so the argument
        // only matters otherwise.
        if (mediaItems.size() > 0 && viewPager.getCurrentItem() < mediaItems.size()) {
            currentPosition = viewPager.getCurrentItem();
        }
        // getCurrentItem returns an int, so this calls remove by index, not remove by object.
        mediaItems.remove(viewPager.getCurrentItem());
        // Restarts the image scan; StatusUtils.imageLoader must already be set.
        StatusUtils.reloadVideos(this);

        // Same restart rule as reloadVideos, applied to the video scan: a running scan is kept,
        // and otherwise a new loader replaces the old one.
        if (StatusUtils.videoLoader.loadTask != null) {
            if (!(StatusUtils.videoLoader.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                StatusUtils.videoLoader.loadTask.cancel(true);
                StatusUtils.videoLoader = new VideoLoader(this);

                StatusUtils.videoLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            StatusUtils.videoLoader = new VideoLoader(this);

            StatusUtils.videoLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        pagerAdapter = new StatusPagerAdapter(this, mediaItems);
        viewPager.setAdapter(pagerAdapter);
        // Every removal sets result code 10 with an empty Intent for the launching screen.
        setResult(10, new Intent());
        if (mediaItems.size() > 0) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            // Nothing is left to show, so the screen closes.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // hand the back press to the activity's back-press dispatcher
        super.onBackPressed();
    }
}
