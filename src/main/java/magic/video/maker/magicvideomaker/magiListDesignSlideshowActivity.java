/*
 * Builds a slideshow-theme home screen almost entirely in code on top of a small inflated layout:
 * a three-tab bar in a top card, a two-column staggered RecyclerView in the middle, a four-icon
 * bottom menu, and a settings panel with two buttons that starts hidden. On API 23 and above
 * nothing loads until WRITE_EXTERNAL_STORAGE is held. checkPermissionAndLoad and
 * onRequestPermissionsResult decide when loadContent and CopyAssetsTask start. loadContent hands
 * loadedItems to SlideshowListTask, and updateAdapter copies loadedItems into items, the list the
 * adapter shows, on the UI thread. The screen size is kept in static fields and reused for nearly
 * every dimension.
 */
package magic.video.maker.magicvideomaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.music.list.SlideItem;
import app.music.list.ThemeListAdapter;
import app.download.SlideshowListTask;
import app.media.util.AppUtils;
import app.media.util.PlaybackFlags;

import app.ui.listeners.RateAppClickListener;
import app.ui.listeners.SlideshowPanelCloseListener;
import app.ui.listeners.ColorThemeClickListener;
import app.ui.listeners.SlideshowStyleClickListener;
import app.ui.listeners.SlideshowThemeClickListener;
import app.ui.listeners.SlideshowTabTouchListener;
import app.ui.listeners.MyVideosTouchListener;
import app.ui.listeners.AllProductsTouchListener;
import app.ui.listeners.SlideshowTabSwitchTouchListener;
import app.video.maker.main.PrivacyPolicyClickListener;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

public class magiListDesignSlideshowActivity extends BaseActivity {

    /**
     * Static, so any reader sees the values from the latest onCreate. Width comes from the real
     * display metrics, while height is overwritten by getSize after being read from them.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Zero until the first back press, so the first press always fails the one-second test and
     * shows the toast.
     */
    public long lastBackPressTime;
    public CardView bottomCard;
    public CardView topCard;
    public Dialog dialog;
    public FrameLayout bottomMenuLayout;
    public FrameLayout listContainer;
    public FrameLayout gridLayout;
    public FrameLayout noInternetLayout;
    public LinearLayout rootLayout;
    public FrameLayout mainContent;
    public FrameLayout settingsLayout;
    public FrameLayout tabBarLayout;
    public ThemeListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set only when the permission dialog returns a grant. Once true, checkPermissionAndLoad does
     * nothing.
     */
    public boolean permissionGranted;
    /**
     * Counts denials. It is compared before being incremented, so denials seen with counts 0
     * through 10 ask again, and the twelfth denial (count 11) opens the settings page.
     */
    public int permissionRequestCount = 0;
    /**
     * items is bound to the adapter in onCreate, while loadedItems is the list handed to
     * SlideshowListTask. Only updateAdapter moves data from the second into the first.
     */
    public ArrayList<SlideItem> items = new ArrayList<>();
    public ArrayList<SlideItem> loadedItems = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    public magiListDesignSlideshowActivity() {
        new ArrayList<>();
    }

    /**
     * Copies the bundled "video_ex" and "image_ex" asset folders to external storage off the UI
     * thread. Each copy is skipped when its marker path already exists. The result is always null,
     * and any Exception or NoSuchMethodError ends the task silently.
     */
    public class CopyAssetsTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                magiAppUtil.prepareFolders();
                if (!AppUtils.fileExists(magiAppUtil.getVideoTemplePath())) {
                    AppUtils.copyAssetsToExternalDir(magiListDesignSlideshowActivity.this, magiListDesignSlideshowActivity.this.getAssets(), "video_ex", magiAppUtil.documentsPath + "/video_ex");
                }
                // d1.jpg acts as the marker for the whole image folder, so a folder that has
                // d1.jpg but lacks other files is not refilled.
                if (AppUtils.fileExists(magiAppUtil.getImageExDir() + "/d1.jpg")) {
                    return null;
                }
                AppUtils.copyAssetsToExternalDir(magiListDesignSlideshowActivity.this, magiListDesignSlideshowActivity.this.getAssets(), "image_ex", magiAppUtil.getImageExDir());
                return null;
            } catch (Exception | NoSuchMethodError unused) {
                return null;
            }
        }

        /**
         * Only the superclass runs here, so finishing the copy does not refresh the list or change
         * the UI.
         */
        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((Void) obj);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Called from onCreate below API 23, from checkPermissionAndLoad when the permission is
     * already held, and after a grant in onRequestPermissionsResult.
     */
    public void loadContent() {
        // The list is refreshed once before the task starts and once right after execute()
        // returns. Execute does not wait for the task, so the second refresh shows whatever
        // loadedItems holds at that moment. SlideshowListTask receives loadedItems and
        // noInternetLayout directly.
        updateAdapter();
        new SlideshowListTask(this, this.loadedItems, this.noInternetLayout, true).execute(new String[0]);
        updateAdapter();
    }

    /**
     * Safe to call from any thread because the work is posted with runOnUiThread, which runs it at
     * once when already on the UI thread. Any exception inside is dropped.
     */
    public void updateAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // items is the list the adapter was built with in onCreate, so it is cleared
                    // and refilled in place rather than replaced. A new list object would not be
                    // seen by the adapter.
                    magiListDesignSlideshowActivity.this.items.clear();
                    magiListDesignSlideshowActivity.this.items.addAll(magiListDesignSlideshowActivity.this.loadedItems);
                    // Rebinds every visible item rather than announcing individual inserts or
                    // removals.
                    magiListDesignSlideshowActivity.this.adapter.notifyDataSetChanged();
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
    }

    @Override
    public void onBackPressed() {
        // A second press within one second exits the app
        if (this.lastBackPressTime + 1000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, whether or not it exits. Presses at 5000 and 5800 ms exit
        // because 6000 > 5800. Presses at 5000 and 6200 ms show the toast again and restart the
        // window from 6200.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the reference is dropped so the RecyclerView releases its
        // hold on it. Calling updateAdapter after this point still uses adapter, which stays set.
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i2, String[] strArr, int[] iArr) {
        // An empty result array, as when the request is interrupted, is ignored and leaves the
        // denial count unchanged.
        if (iArr.length <= 0) {
            return;
        }
        switch (i2) {
            // 289 is the code checkPermissionAndLoad passes to requestPermissions. A result value
            // of 0 is PackageManager.PERMISSION_GRANTED.
            case 289:
                if (iArr[0] == 0) {
                    // The flag is set first, so the checkPermissionAndLoad call two lines down
                    // returns at once. The load and the copy are started here directly instead.
                    this.permissionGranted = true;
                    magiAppUtil.prepareFolders();
                    checkPermissionAndLoad();
                    loadContent();
                    new CopyAssetsTask().execute(new Void[0]);
                    return;
                }
                if (this.permissionRequestCount > 10) {
                    Toast.makeText(this, "Please grant Permission to use app", Toast.LENGTH_SHORT).show();
                    Uri uriFromParts = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(uriFromParts);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when an
                    // activity is started from the application context rather than from an
                    // Activity.
                    intent.addFlags(268435456);
                    getApplicationContext().startActivity(intent);
                } else {
                    Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                    // The flag is still false and the permission is still missing, so this shows
                    // the system dialog again at once.
                    checkPermissionAndLoad();
                }
                this.permissionRequestCount++;
                return;
            default:
                // Other request codes go to the base class unchanged.
                super.onRequestPermissionsResult(i2, strArr, iArr);
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes on every return to the screen, so rows that reached loadedItems while the
            // activity was paused become visible.
            updateAdapter();
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing below API 23 or after a grant; onCreate handles the pre-23 case itself. When
     * the permission is already held, permissionGranted stays false, so each call then starts
     * another load and copy.
     */
    public void checkPermissionAndLoad() {
        if (!this.permissionGranted && Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 289);
                return;
            }
            loadContent();
            new CopyAssetsTask().execute(new Void[0]);
        }
    }

    /**
     * Scales by the display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28, which becomes 28.
     */
    public int dpToPx(float f2) {
        return (int) ((f2 * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            Window window = getWindow();
            // Integer.MIN_VALUE is WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            // needed for setStatusBarColor to take effect. 8192 is
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on the white bar. A failure
            // here is only printed, and building the layout continues.
            window.addFlags(Integer.MIN_VALUE);
            getWindow().getDecorView().setSystemUiVisibility(8192);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        setContentView(R.layout.magiactivity_met1);
        if (Build.VERSION.SDK_INT != 26) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. API 26 is left unlocked.
            setRequestedOrientation(1);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Point point = new Point();
        defaultDisplay.getSize(point);
        // getSize reports the app's usable area, which can be smaller than the real height read
        // just above. All later height fractions use this value.
        screenHeight = point.y;
        this.mainContent = (FrameLayout) findViewById(R.id.main_content);
        PlaybackFlags.level = 1;
        this.rootLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.rootLayout.setOrientation(1);
        this.rootLayout.setLayoutParams(layoutParams);
        this.topCard = new CardView(this, null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1, 0.9f);
        // Gravity 48 is Gravity.TOP; the bottom card below uses 80, Gravity.BOTTOM.
        layoutParams2.gravity = 48;
        this.topCard.setLayoutParams(layoutParams2);
        this.rootLayout.addView(this.topCard);
        this.topCard.setElevation(0.0f);
        this.settingsLayout = AppUtils.createBottomFrameLayout(this, 0, (int) (screenHeight * 0.06), screenWidth, screenHeight);
        // settingsLayout is added before rootLayout, and FrameLayout draws later children on top,
        // so the panel sits beneath the main column.
        this.mainContent.addView(this.settingsLayout);
        this.mainContent.addView(this.rootLayout);
        this.listContainer = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -1, 0.2f);
        layoutParams3.gravity = 48;
        this.listContainer.setLayoutParams(layoutParams3);
        this.rootLayout.addView(this.listContainer);
        this.bottomCard = new CardView(this, null);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -1, 0.9f);
        layoutParams4.gravity = 80;
        this.bottomCard.setLayoutParams(layoutParams4);
        this.bottomCard.setRadius(0.0f);
        this.bottomCard.setElevation(dpToPx(10.0f));
        this.rootLayout.addView(this.bottomCard);
        this.gridLayout = (FrameLayout) findViewById(R.id.layoutGrid);
        this.gridLayout.setVisibility(View.VISIBLE);
        this.settingsLayout.setVisibility(View.INVISIBLE);
        this.recyclerView = new RecyclerView(this, null);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(screenWidth, -2);
        // 49 is TOP | CENTER_HORIZONTAL. The height is WRAP_CONTENT, and the width is fixed to the
        // screen width.
        layoutParams5.gravity = 49;
        this.recyclerView.setLayoutParams(layoutParams5);
        this.listContainer.addView(this.recyclerView);
        // The adapter keeps this exact items list, which is why updateAdapter refills it in place.
        this.adapter = new ThemeListAdapter(this, this.items);
        // Two spans with orientation 1, StaggeredGridLayoutManager.VERTICAL, so rows scroll
        // vertically in two columns of uneven heights.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setClipToPadding(false);
        // Tells RecyclerView that adapter changes never alter its own size, which spares a
        // relayout of the parent on each refresh.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.tabBarLayout = AppUtils.createCenterFrameLayout(this, 0, screenWidth, -1);
        this.tabBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.topCard.addView(this.tabBarLayout);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // Three slots, each a third of the width: left-aligned (3, Gravity.LEFT), left-aligned
        // with a one-third margin, and right-aligned (5, Gravity.RIGHT). At 1080 px each slot is
        // 360 px wide, and the middle one starts at 360.
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(screenWidth / 3, -1);
        layoutParams6.gravity = 3;
        frameLayout2.setLayoutParams(layoutParams6);
        this.tabBarLayout.addView(frameLayout2);
        FrameLayout frameLayout3 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(screenWidth / 3, -1);
        layoutParams7.gravity = 3;
        layoutParams7.leftMargin = screenWidth / 3;
        frameLayout3.setLayoutParams(layoutParams7);
        this.tabBarLayout.addView(frameLayout3);
        FrameLayout frameLayout4 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(screenWidth / 3, -1);
        layoutParams8.gravity = 5;
        frameLayout4.setLayoutParams(layoutParams8);
        this.tabBarLayout.addView(frameLayout4);
        CardView cardView = new CardView(this, null);
        double cardWidth = screenWidth * 0.22;
        // The height is a tenth of the screen width (0.22 / 2.2). At 1080 px the card is 237 by
        // 108, and the 5% radius set below is 54, exactly half the height, so the ends are fully
        // rounded.
        FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams((int) cardWidth, (int) (cardWidth / 2.2d));
        // All three tab cards share this one LayoutParams object, and all three labels share
        // layoutParams10, so changing either changes every tab.
        layoutParams9.setMargins(5, 5, 5, 5);
        layoutParams9.gravity = 17;
        cardView.setLayoutParams(layoutParams9);
        frameLayout2.addView(cardView);
        cardView.setRadius((int) (screenWidth * 0.05));
        // The first tab starts dark with white text, and the other two start light grey with dark
        // text.
        cardView.setCardBackgroundColor(Color.parseColor("#282828"));
        cardView.setElevation(10.0f);
        final TextView textView = new TextView(this);
        FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams10.gravity = 17;
        textView.setLayoutParams(layoutParams10);
        textView.setTextSize(2, 14.0f);
        textView.setTextColor(Color.parseColor("#ffffff"));
        cardView.addView(textView);
        textView.setText("Today");
        final CardView cardView2 = new CardView(this, null);
        cardView2.setLayoutParams(layoutParams9);
        frameLayout3.addView(cardView2);
        cardView2.setRadius((int) (screenWidth * 0.05));
        cardView2.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        cardView2.setElevation(10.0f);
        final TextView textView2 = new TextView(this);
        textView2.setLayoutParams(layoutParams10);
        textView2.setTextSize(2, 14.0f);
        textView2.setTextColor(Color.parseColor("#282828"));
        cardView2.addView(textView2);
        textView2.setText("Trending");
        final CardView cardView3 = new CardView(this, null);
        cardView3.setLayoutParams(layoutParams9);
        frameLayout4.addView(cardView3);
        cardView3.setRadius((int) (screenWidth * 0.05));
        cardView3.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        cardView3.setElevation(10.0f);
        final TextView textView3 = new TextView(this);
        textView3.setLayoutParams(layoutParams10);
        textView3.setTextSize(2, 14.0f);
        textView3.setTextColor(Color.parseColor("#282828"));
        cardView3.addView(textView3);
        textView3.setText("Most Like");
        // Each listener gets its own card and label first, then the other two pairs, so the first
        // pair is always the tapped tab.
        cardView.setOnClickListener(new SlideshowThemeClickListener(this, cardView, textView, cardView2, textView2, cardView3, textView3));
        cardView2.setOnClickListener(new ColorThemeClickListener(this, cardView2, textView2, cardView, textView, cardView3, textView3));
        cardView3.setOnClickListener(new SlideshowStyleClickListener(this, cardView3, textView3, cardView, textView, cardView2, textView2));
        int i3 = (int) (screenHeight * 0.1);
        this.noInternetLayout = AppUtils.createTopCenterLayout(this, 0, i3, screenWidth, i3);
        this.gridLayout.addView(this.noInternetLayout);
        FrameLayout frameLayoutCreateTopCenterLayout = AppUtils.createTopCenterLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.1));
        // -65536 is opaque red (0xFFFF0000), drawn at 80% opacity.
        frameLayoutCreateTopCenterLayout.setBackgroundColor(-65536);
        frameLayoutCreateTopCenterLayout.setAlpha(0.8f);
        this.noInternetLayout.addView(frameLayoutCreateTopCenterLayout);
        // Starts hidden. SlideshowListTask receives this view in loadContent.
        this.noInternetLayout.setVisibility(View.INVISIBLE);
        TextView textView4 = new TextView(this);
        FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams11.setMargins(0, 0, 0, 0);
        layoutParams11.gravity = 17;
        textView4.setLayoutParams(layoutParams11);
        // The (Context, int) form is for releases before API 23, where the single-argument
        // setTextAppearance does not exist.
        if (Build.VERSION.SDK_INT < 23) {
            textView4.setTextAppearance(this, android.R.style.TextAppearance_Small);
        } else {
            textView4.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        // -1 is opaque white.
        textView4.setTextColor(-1);
        textView4.setText("No internet! Press to load again");
        this.noInternetLayout.addView(textView4);
        this.noInternetLayout.setOnClickListener(new SlideshowPanelCloseListener(this));
        this.bottomMenuLayout = AppUtils.createCenterFrameLayout(this, 0, screenWidth, -1);
        this.bottomCard.addView(this.bottomMenuLayout);
        this.bottomMenuLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // Four quarter-width slots, each 10% of the screen height tall. 19 is LEFT |
        // CENTER_VERTICAL and 21 is RIGHT | CENTER_VERTICAL. At 1080 px the slots start at 0, 270,
        // 540 and 810: home at the left, my-photos after a one-quarter left margin, rate before a
        // one-quarter right margin, and settings at the right.
        int i4 = screenWidth / 4;
        int i5 = (int) (screenHeight * 0.1);
        FrameLayout homeLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams12 = new FrameLayout.LayoutParams(i4, i5);
        layoutParams12.setMargins(0, 0, 0, 0);
        layoutParams12.gravity = 19;
        homeLayout.setLayoutParams(layoutParams12);
        this.bottomMenuLayout.addView(homeLayout);
        int i6 = screenWidth / 4;
        int i7 = (int) (screenHeight * 0.1);
        FrameLayout myPhotoLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams13 = new FrameLayout.LayoutParams(i6, i7);
        layoutParams13.setMargins(i6, 0, 0, 0);
        layoutParams13.gravity = 19;
        myPhotoLayout.setLayoutParams(layoutParams13);
        this.bottomMenuLayout.addView(myPhotoLayout);
        int i8 = screenWidth / 4;
        int i9 = (int) (screenHeight * 0.1);
        FrameLayout rateLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams14 = new FrameLayout.LayoutParams(i8, i9);
        layoutParams14.setMargins(0, 0, i8, 0);
        layoutParams14.gravity = 21;
        rateLayout.setLayoutParams(layoutParams14);
        this.bottomMenuLayout.addView(rateLayout);
        int i11 = screenWidth / 4;
        int i12 = (int) (screenHeight * 0.1);
        FrameLayout settingLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams15 = new FrameLayout.LayoutParams(i11, i12);
        layoutParams15.setMargins(0, 0, 0, 0);
        layoutParams15.gravity = 21;
        settingLayout.setLayoutParams(layoutParams15);
        this.bottomMenuLayout.addView(settingLayout);
        RequestOptions options = new RequestOptions();
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams16 = new FrameLayout.LayoutParams((int) (screenHeight * 0.11), (int) (screenHeight * 0.11));
        layoutParams16.gravity = 17;
        imageView.setLayoutParams(layoutParams16);
        homeLayout.addView(imageView);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/home.png")).apply(options).into(imageView);
        ImageView imageView2 = new ImageView(this);
        FrameLayout.LayoutParams layoutParams17 = new FrameLayout.LayoutParams((int) (screenHeight * 0.11), (int) (screenHeight * 0.1));
        layoutParams17.gravity = 17;
        imageView2.setLayoutParams(layoutParams17);
        settingLayout.addView(imageView2);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/setting.png")).apply(options).into(imageView2);
        ImageView imageView3 = new ImageView(this);
        FrameLayout.LayoutParams layoutParams18 = new FrameLayout.LayoutParams((int) (screenHeight * 0.1), (int) (screenHeight * 0.1));
        layoutParams18.gravity = 17;
        imageView3.setLayoutParams(layoutParams18);
        myPhotoLayout.addView(imageView3);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/myphoto.png")).apply(options).into(imageView3);
        ImageView imageView4 = new ImageView(this);
        FrameLayout.LayoutParams layoutParams19 = new FrameLayout.LayoutParams((int) (screenHeight * 0.1), (int) (screenHeight * 0.1));
        layoutParams19.gravity = 17;
        imageView4.setLayoutParams(layoutParams19);
        rateLayout.addView(imageView4);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/rate.png")).apply(options).into(imageView4);
        // Home starts at full opacity and the other three at half, marking home as the active
        // item. Each touch listener gets its own icon first, then the other three.
        imageView.setAlpha(1.0f);
        imageView3.setAlpha(0.5f);
        imageView4.setAlpha(0.5f);
        imageView2.setAlpha(0.5f);
        imageView.setOnTouchListener(new SlideshowTabTouchListener(this, imageView, imageView3, imageView4, imageView2));
        imageView3.setOnTouchListener(new MyVideosTouchListener(this, imageView3, imageView, imageView4, imageView2));
        imageView4.setOnTouchListener(new AllProductsTouchListener(this, imageView4, imageView3, imageView, imageView2));
        imageView2.setOnTouchListener(new SlideshowTabSwitchTouchListener(this, imageView2, imageView3, imageView, imageView4));
        this.settingsLayout.setBackgroundColor(-1);
        CardView cardView4 = new CardView(this, null);
        // Both buttons are 60% of the width and 8% of the height, with top margins of 20% and 30%.
        // At a height of 2000 px each button is 160 tall and they start at 400 and 600, leaving a
        // 40 px gap.
        FrameLayout.LayoutParams layoutParams20 = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.08));
        layoutParams20.gravity = 49;
        layoutParams20.topMargin = (int) (screenHeight * 0.2);
        cardView4.setLayoutParams(layoutParams20);
        this.settingsLayout.addView(cardView4);
        cardView4.setRadius(dpToPx(20.0f));
        cardView4.setElevation(dpToPx(10.0f));
        TextView textView5 = new TextView(this);
        FrameLayout.LayoutParams layoutParams21 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams21.gravity = 17;
        textView5.setLayoutParams(layoutParams21);
        textView5.setText("PRIVACY POLICY");
        cardView4.addView(textView5);
        CardView cardView5 = new CardView(this, null);
        FrameLayout.LayoutParams layoutParams22 = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.08));
        layoutParams22.gravity = 49;
        layoutParams22.topMargin = (int) (screenHeight * 0.3);
        cardView5.setLayoutParams(layoutParams22);
        this.settingsLayout.addView(cardView5);
        cardView5.setRadius(dpToPx(20.0f));
        cardView5.setElevation(dpToPx(10.0f));
        TextView textView6 = new TextView(this);
        // The second label reuses layoutParams21, so both labels stay centred alike.
        textView6.setLayoutParams(layoutParams21);
        textView6.setText("Review App");
        cardView5.addView(textView6);
        cardView4.setOnClickListener(new PrivacyPolicyClickListener(this));
        cardView5.setOnClickListener(new RateAppClickListener(this));
        // Runtime permissions exist only from API 23. Older releases load and copy at once, and
        // newer ones go through the permission check first.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissionAndLoad();
        } else {
            loadContent();
            new CopyAssetsTask().execute(new Void[0]);
        }
    }
}
