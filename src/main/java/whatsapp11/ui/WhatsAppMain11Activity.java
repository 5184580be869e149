/*
 * Shows two tab fragments in one container and switches between them by hiding and showing, never
 * replacing, with currentFragment tracking the visible one. On creation it applies the saved
 * language and a light status bar, starts ad loading, and either reattaches fragments the manager
 * restored by tag or adds both fresh. A reusable dialog opened from an image offers an action that
 * opens WhatsApp. Image and video loaders are created, kept in static StatusUtils fields and
 * started on the shared thread pool, and interstitials are reloaded on each resume.
 */
package whatsapp11.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;

import ads.AdManager;

import app.fragment.DeleteState;
import app.fragment.DownloadFragment;
import app.listener.OpenWhatsAppListener;
import app.loader.ImageLoader;
import app.loader.StatusUtils;
import app.loader.VideoLoader;

import magic.video.maker.magicvideomaker.R;

import settings.data.store.SettingsStore;

import util.CommandStringBuilder;

public class WhatsAppMain11Activity extends AppCompatActivity {

    public LinearLayout whatsappTab, downloadTab;
    public View whatsappView, downloadView;
    public DeleteState whatsappFragment;
    public DownloadFragment downloadFragment;
    /**
     * Holds whichever of the two fragments is visible; each tab listener hides it before showing
     * its own fragment, then updates it.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public LinearLayout bannerLayout, mainLayout;
    public ShimmerFrameLayout shimmerContainer;
    public Dialog popupDialog;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = (this).getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        // Runs before setContentView so the layout inflates with the chosen language's resources;
        // "en" is used when no language preference is stored.
        StatusUtils.setLocale(this, SettingsStore.getPreferences(this).getString("language", "en"));
        setContentView(R.layout.activity_wmain11);
        // Looks up the banner views with findViewById, so it must come after setContentView.
        loadads();
        whatsappTab = findViewById(R.id.layWhatsapp);
        downloadTab = findViewById(R.id.layDownload);
        whatsappView = findViewById(R.id.viewWhatsapp);
        downloadView = findViewById(R.id.viewDownload);
        View iv_back = findViewById(R.id.ivBack);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        whatsappFragment = new DeleteState();
        downloadFragment = new DownloadFragment();
        currentFragment = whatsappFragment;
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores fragments under their tags "0" and "1";
        // reusing them avoids stacking a second copy of each into the container.
        Fragment restoredWhatsapp = fragmentManager.findFragmentByTag("0");
        Fragment restoredDownload = fragmentManager.findFragmentByTag("1");
        if (restoredWhatsapp != null && restoredDownload != null) {
            whatsappFragment = (DeleteState) restoredWhatsapp;
            downloadFragment = (DownloadFragment) restoredDownload;
            // Only one fragment is shown at a time, so a hidden download fragment means the
            // WhatsApp tab was active; the indicator views are then set to match.
            currentFragment = downloadFragment.isHidden() ? whatsappFragment : downloadFragment;
            whatsappView.setVisibility(currentFragment == whatsappFragment ? View.VISIBLE : View.GONE);
            downloadView.setVisibility(currentFragment == downloadFragment ? View.VISIBLE : View.GONE);
        } else {
            // The download fragment is added hidden; the WhatsApp fragment is shown first
            FragmentTransaction addDownload = fragmentManager.beginTransaction();
            addDownload.add(R.id.flContent, downloadFragment, "1");
            addDownload.hide(downloadFragment);
            addDownload.commit();
            FragmentTransaction addWhatsapp = fragmentManager.beginTransaction();
            addWhatsapp.add(R.id.flContent, whatsappFragment, "0");
            addWhatsapp.commit();
        }

        whatsappTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappView.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.GONE);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hides whatever is current rather than a fixed fragment, so the swap works from
                // either tab.
                transaction.hide(currentFragment);
                transaction.show(whatsappFragment);
                transaction.commit();
                // Applies the commit synchronously, so the fragments are already swapped when
                // currentFragment is updated on the next line.
                fragmentManager.executePendingTransactions();
                currentFragment = whatsappFragment;
            }
        });

        downloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappView.setVisibility(View.GONE);
                downloadView.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(currentFragment);
                transaction.show(downloadFragment);
                transaction.commit();
                fragmentManager.executePendingTransactions();
                currentFragment = downloadFragment;
            }
        });


        // Built once per activity creation and reused on every tap of whatsIV below.
        popupDialog = new Dialog(WhatsAppMain11Activity.this);
        popupDialog.setContentView(R.layout.w11popup_lay);

        CommandStringBuilder.setWindowBackground(0, popupDialog.getWindow());
        RelativeLayout btn_wapp = popupDialog.findViewById(R.id.btn_wapp);
        btn_wapp.setOnClickListener(new OpenWhatsAppListener(this));

        ImageView whatsIV = findViewById(R.id.whatsIV);
        whatsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.show();
            }
        });

        // These static fields are replaced on each onCreate, so a recreated activity creates and
        // starts new loaders. Running them on the thread pool lets the image and video tasks
        // proceed in parallel instead of queuing on the serial executor.
        StatusUtils.imageLoader = new ImageLoader(this);
        StatusUtils.imageLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        StatusUtils.videoLoader = new VideoLoader(this);
        StatusUtils.videoLoader.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.d("dfhfdh", "start Splash");
    }

    private void loadads() {

        AdManager.showInterstitial(this);

        bannerLayout = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);

        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // The callback controls visibility: a loaded banner shows bannerLayout, while a failure
        // hides both bannerLayout and mainLayout so no empty ad area remains.
        AdManager.loadBanner1(this, bannerLayout, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                bannerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onDestroy() {

        super.onDestroy();


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when returning from another screen, so interstitials are refreshed
        // each time the activity comes to the foreground, not only at creation.
        AdManager.reloadInterstitials(this);
    }
}
