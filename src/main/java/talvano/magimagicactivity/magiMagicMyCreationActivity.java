/*
 * Shows the user's saved videos in five categories (magical, lyrical, magi, booo and grid), each
 * with its own list, grid RecyclerView, adapter, tab, indicator view and empty-state layout.
 * onCreate shows an interstitial and a banner ad, sets up every view, and then queries the
 * MediaStore video table once per category, matching each category's folder as a substring of the
 * stored file path. Rows whose file still exists go into that category's list. Only the booo list
 * is bound to an adapter during onCreate. onClick later switches categories by the id of the
 * tapped tab label, so it relies on the lists onCreate already filled.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.Story_Activity;

import app.render.AnimMath;
import app.render.StorageConstants;

import ads.AdManager;

import app.ui.input.FileUtils;

import app.ui.CloseClickListener;
import app.ui.CloseClickListener2;
import app.ui.ConnectivityClickListener;
import app.ui.MagicEffectNavListener;
import app.ui.SelectSongsClickListener;
import app.ui.VideoAlbumAdapter;

import app.view.ItemSpacingDecoration;

import app.gallery.AlbumAdapter;
import app.gallery.AlbumAdapter2;
import app.gallery.AlbumGridAdapter;
import app.gallery.GalleryAdapter;

import app.model2.VideoData;

import java.io.File;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

import talvano.magiMagicMyApplication;

/**
 * Every field is public and shared between onCreate, which fills them, and onClick, which toggles
 * visibility and swaps adapters; each category uses the same prefix across its list, recycler,
 * adapter, tab, indicator view and empty layout.
 */
public class magiMagicMyCreationActivity extends BaseActivity {

    /**
     * Each empty layout takes its category's place in the content area when that category's list
     * has no entries.
     */
    public LinearLayout magicalEmptyLayout, lyricalEmptyLayout, magiEmptyLayout, booEmptyLayout, gridEmptyLayout;

    /**
     * onCreate gives each recycler a two-column GridLayoutManager and the same item spacing.
     */
    public RecyclerView magicalRecycler, lyricalRecycler, magiRecycler, booRecycler, gridRecycler;
    /**
     * Each category uses a different adapter class; onClick builds a new instance over the
     * category's list on every tab switch instead of reusing the stored one.
     */
    public AlbumAdapter2 magicalAdapter;
    public AlbumGridAdapter lyricalAdapter;
    public AlbumAdapter magiAdapter;
    public GalleryAdapter booAdapter;
    public VideoAlbumAdapter gridAdapter;
    /**
     * onClick leaves only the chosen category's tab VISIBLE and sets the other four to GONE.
     */
    public RelativeLayout magicalTab, lyricalTab, magiTab, booTab, gridTab;
    /**
     * Indicator views are switched to INVISIBLE rather than GONE, so they keep their space in the
     * layout and only the highlighted one changes.
     */
    public View magicalView, lyricalView, magiView, booView, gridView;

    /**
     * The banner container and its shimmer placeholder are handed to AdManager.loadBanner1, whose
     * callbacks show or hide the container.
     */
    public LinearLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;

    /**
     * Hidden together with the ad container when the banner fails to load.
     */
    public LinearLayout mainLayout;

    /**
     * Set to this in onCreate so the anonymous grid click listener can start Story_Activity,
     * because inside that listener this refers to the listener and not the activity.
     */
    public Activity activity;
    public magiMagicMyApplication app;

    /**
     * Starts empty and is replaced in onCreate with videos found under FileUtils.vidMasterDir; a
     * click before onCreate would see these empty lists.
     */
    public ArrayList<VideoData> booItems = new ArrayList<>();

    /**
     * Filled in onCreate from the folder returned by magiAppUtil.getMagicEffectDir().
     */
    public ArrayList<VideoData> magiItems = new ArrayList<>();

    /**
     * Filled in onCreate from videos under FileUtils.appDir, excluding paths that contain ".Crop".
     */
    public ArrayList<VideoData> magicalItems = new ArrayList<>();

    /**
     * Filled in onCreate from paths containing AnimMath.effect1Category, excluding ".Crop" paths.
     */
    public ArrayList<VideoData> lyricalItems = new ArrayList<>();

    /**
     * Filled in onCreate from paths containing StorageConstants.dirPath, excluding ".Crop" paths.
     */
    public ArrayList<VideoData> gridItems = new ArrayList<>();

    /**
     * Switches the visible category according to the tapped view's id. txtBooo falls through to
     * the final block, txtGrid skips the switch and runs the grid block, the other three tab ids
     * use switch cases, and any other id returns with nothing changed.
     */
    public void onClick(View view) {


        int id = view.getId();
        // A txtBooo id skips everything below and reaches the booo block at the end of the method.
        if (id != R.id.txtBooo) {
            // A txtGrid id skips the switch and runs the grid block that follows it.
            if (id != R.id.txtGrid) {
                switch (id) {
                    case R.id.txtLyrical:
                        // Every branch first hides all five indicators, recyclers and tabs and
                        // then shows the chosen ones, so exactly one category is on screen
                        // whatever was shown before.
                        magicalView.setVisibility(View.INVISIBLE);
                        lyricalView.setVisibility(View.VISIBLE);
                        magiView.setVisibility(View.INVISIBLE);
                        booView.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        magicalRecycler.setVisibility(View.GONE);
                        lyricalRecycler.setVisibility(View.VISIBLE);
                        magiRecycler.setVisibility(View.GONE);
                        booRecycler.setVisibility(View.GONE);
                        gridRecycler.setVisibility(View.GONE);
                        magicalTab.setVisibility(View.GONE);
                        lyricalTab.setVisibility(View.VISIBLE);
                        magiTab.setVisibility(View.GONE);
                        booTab.setVisibility(View.GONE);
                        gridTab.setVisibility(View.GONE);
                        // With entries, the empty layout is hidden and a fresh AlbumGridAdapter is
                        // attached. For example, three lyrical videos give a three-item grid and
                        // the method returns before the empty-state lines run.
                        if (lyricalItems.size() > 0) {
                            lyricalTab.setVisibility(View.VISIBLE);
                            magicalTab.setVisibility(View.GONE);
                            magiTab.setVisibility(View.GONE);
                            booTab.setVisibility(View.GONE);
                            gridTab.setVisibility(View.GONE);
                            lyricalEmptyLayout.setVisibility(View.GONE);
                            lyricalRecycler.setVisibility(View.VISIBLE);
                            lyricalAdapter = new AlbumGridAdapter(this, lyricalItems);
                            lyricalRecycler.setAdapter(lyricalAdapter);
                            return;
                        }
                        // An empty list replaces the recycler with the lyrical empty layout.
                        lyricalRecycler.setVisibility(View.GONE);
                        lyricalEmptyLayout.setVisibility(View.VISIBLE);
                        return;
                    case R.id.txtMagi:
                        // Logs the magi list size before switching, which shows whether onCreate
                        // found any files for this tab.
                        Log.d("hellppp", String.valueOf(magiItems.size()));
                        magiView.setVisibility(View.VISIBLE);
                        magicalView.setVisibility(View.INVISIBLE);
                        lyricalView.setVisibility(View.INVISIBLE);
                        booView.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        magiRecycler.setVisibility(View.VISIBLE);
                        magicalRecycler.setVisibility(View.GONE);
                        lyricalRecycler.setVisibility(View.GONE);
                        booRecycler.setVisibility(View.GONE);
                        gridRecycler.setVisibility(View.GONE);
                        magicalTab.setVisibility(View.GONE);
                        lyricalTab.setVisibility(View.GONE);
                        booTab.setVisibility(View.GONE);
                        magiTab.setVisibility(View.VISIBLE);
                        gridTab.setVisibility(View.GONE);
                        // Same pattern as the other tabs: a non-empty magiItems gets a new
                        // AlbumAdapter; otherwise the magi empty layout is shown.
                        if (magiItems.size() > 0) {
                            magiTab.setVisibility(View.VISIBLE);
                            magicalTab.setVisibility(View.GONE);
                            lyricalTab.setVisibility(View.GONE);
                            booTab.setVisibility(View.GONE);
                            gridTab.setVisibility(View.GONE);
                            magiEmptyLayout.setVisibility(View.GONE);
                            magiRecycler.setVisibility(View.VISIBLE);
                            Log.d("hellppp magic size", String.valueOf(magiItems.size()));
                            magiAdapter = new AlbumAdapter(this, magiItems);
                            magiRecycler.setAdapter(magiAdapter);
                            return;
                        }
                        Log.d("hellppp magic", String.valueOf(magiItems.size()));
                        magiRecycler.setVisibility(View.GONE);
                        magiEmptyLayout.setVisibility(View.VISIBLE);
                        return;
                    // The magical tab binds AlbumAdapter2 over magicalItems, or shows its empty
                    // layout when nothing was found.
                    case R.id.txtMagical:
                        magicalView.setVisibility(View.VISIBLE);
                        lyricalView.setVisibility(View.INVISIBLE);
                        magiView.setVisibility(View.INVISIBLE);
                        booView.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        magicalRecycler.setVisibility(View.VISIBLE);
                        lyricalRecycler.setVisibility(View.GONE);
                        magiRecycler.setVisibility(View.GONE);
                        booRecycler.setVisibility(View.GONE);
                        gridRecycler.setVisibility(View.GONE);
                        magicalTab.setVisibility(View.VISIBLE);
                        lyricalTab.setVisibility(View.GONE);
                        magiTab.setVisibility(View.GONE);
                        booTab.setVisibility(View.GONE);
                        gridTab.setVisibility(View.GONE);
                        if (magicalItems.size() > 0) {
                            magicalTab.setVisibility(View.VISIBLE);
                            lyricalTab.setVisibility(View.GONE);
                            magiTab.setVisibility(View.GONE);
                            booTab.setVisibility(View.GONE);
                            gridTab.setVisibility(View.GONE);
                            magicalEmptyLayout.setVisibility(View.GONE);
                            magicalRecycler.setVisibility(View.VISIBLE);
                            magicalAdapter = new AlbumAdapter2(this, magicalItems);
                            magicalRecycler.setAdapter(magicalAdapter);
                            return;
                        }
                        magicalRecycler.setVisibility(View.GONE);
                        magicalEmptyLayout.setVisibility(View.VISIBLE);
                        return;
                    // Ids other than the five tab labels leave every view as it was.
                    default:
                        return;
                }
            }

            // Grid block, reached only when the id is txtGrid; it follows the same
            // hide-all-then-show-one order as the switch cases.
            magiView.setVisibility(View.INVISIBLE);
            booView.setVisibility(View.INVISIBLE);
            magicalView.setVisibility(View.INVISIBLE);
            lyricalView.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            booRecycler.setVisibility(View.GONE);
            magiRecycler.setVisibility(View.GONE);
            magicalRecycler.setVisibility(View.GONE);
            lyricalRecycler.setVisibility(View.GONE);
            gridRecycler.setVisibility(View.VISIBLE);

            booTab.setVisibility(View.GONE);
            magiTab.setVisibility(View.GONE);
            magicalTab.setVisibility(View.GONE);
            lyricalTab.setVisibility(View.GONE);
            gridTab.setVisibility(View.VISIBLE);

            // A non-empty gridItems gets a new VideoAlbumAdapter; otherwise gridEmptyLayout takes
            // the recycler's place.
            if (gridItems.size() > 0) {
                booTab.setVisibility(View.GONE);
                magiTab.setVisibility(View.GONE);
                magicalTab.setVisibility(View.GONE);
                lyricalTab.setVisibility(View.GONE);
                gridTab.setVisibility(View.VISIBLE);

                gridEmptyLayout.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.VISIBLE);

                gridAdapter = new VideoAlbumAdapter(this, gridItems);
                gridRecycler.setAdapter(gridAdapter);
                return;
            }
            gridRecycler.setVisibility(View.GONE);
            gridEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Booo block, reached only for the txtBooo id; it puts back the same state that onCreate
        // sets up at start.
        booView.setVisibility(View.VISIBLE);
        magiView.setVisibility(View.INVISIBLE);
        magicalView.setVisibility(View.INVISIBLE);
        lyricalView.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        booRecycler.setVisibility(View.VISIBLE);
        magiRecycler.setVisibility(View.GONE);
        magicalRecycler.setVisibility(View.GONE);
        lyricalRecycler.setVisibility(View.GONE);
        gridRecycler.setVisibility(View.GONE);
        booTab.setVisibility(View.VISIBLE);
        magiTab.setVisibility(View.GONE);
        magicalTab.setVisibility(View.GONE);
        lyricalTab.setVisibility(View.GONE);
        gridTab.setVisibility(View.GONE);
        // A non-empty booItems is rebound with a fresh GalleryAdapter; an empty one shows
        // booEmptyLayout.
        if (booItems.size() > 0) {
            booTab.setVisibility(View.VISIBLE);
            magiTab.setVisibility(View.GONE);
            magicalTab.setVisibility(View.GONE);
            lyricalTab.setVisibility(View.GONE);
            gridTab.setVisibility(View.GONE);
            booEmptyLayout.setVisibility(View.GONE);
            booRecycler.setVisibility(View.VISIBLE);
            booAdapter = new GalleryAdapter(this, booItems);
            booRecycler.setAdapter(booAdapter);
            return;
        }
        booRecycler.setVisibility(View.GONE);
        booEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in a fixed order: media broadcast, super call, layout, ads, view lookups, recycler
     * setup, button listeners, and then one MediaStore query per category. Views must be found
     * before any code that reads the fields, and the booo list must be read before it is bound.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Ask the media scanner to pick up videos saved in the app folder
        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(FileUtils.appDir)));
        } catch (Exception e) {
            // A failed broadcast is only printed, and creation carries on, so the queries below
            // still run on whatever the media store already holds.
            e.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(R.layout.magimagic_activity_mycreation);

        // The interstitial is requested before any view is bound, as soon as the layout is set.
        ads.AdManager.showInterstitial(this);

        // These three fields are assigned before loadBanner1 because its callbacks read
        // adContainer and mainLayout.
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        AdManager.loadBanner1(
                this,
                adContainer,
                shimmerContainer,
                false,
                new AdManager.BannerLoadListener() {
                    @Override
                    public void onLoaded() {
                        Log.d("bannerAds", "onlevellaoad");
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed() {
                        Log.d("bannerAds", "onfailad");
                        // On failure both the ad container and mainLayout are set to GONE, so the
                        // banner area takes no space.
                        adContainer.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                    }
                }
        );

        activity = this;
        app = magiMagicMyApplication.instance;
        // The tab labels are looked up here; their taps are handled by onClick, which tells them
        // apart by these same ids.
        TextView txtBooo = findViewById(R.id.txtBooo);
        TextView txtCatName =  findViewById(R.id.txtCatName);
        TextView txtMagical =  findViewById(R.id.txtMagical);
        TextView txtLyrical =  findViewById(R.id.txtLyrical);
        TextView txtGrid =  findViewById(R.id.txtGrid);

        TextView txtCreateNowMagical =  findViewById(R.id.txtCreateNowMagical);
        magicalView = findViewById(R.id.viewMagical);
        lyricalView = findViewById(R.id.viewLyrical);
        magiView = findViewById(R.id.viewMagi);
        booView = findViewById(R.id.viewBooo);
        gridView = findViewById(R.id.viewGrid);
        magicalEmptyLayout = findViewById(R.id.llNoDataMagical);
        lyricalEmptyLayout = findViewById(R.id.llNoDataLyrical);
        magiEmptyLayout = findViewById(R.id.llNoDataMagi);
        booEmptyLayout = findViewById(R.id.llNoDataBooo);
        gridEmptyLayout = findViewById(R.id.llNoDataGrid);
        magicalTab = findViewById(R.id.rlMagical);
        lyricalTab = findViewById(R.id.rlLyrical);
        magiTab = findViewById(R.id.rlMagi);
        booTab = findViewById(R.id.rlBooo);
        gridTab = findViewById(R.id.rlgrid);
        booRecycler =  findViewById(R.id.recyleViewBooo);
        magicalRecycler =  findViewById(R.id.recyleViewMagical);
        lyricalRecycler =  findViewById(R.id.recyleViewLyrical);
        magiRecycler =  findViewById(R.id.recyleViewMagi);
        gridRecycler =  findViewById(R.id.recyleViewGrid);


        // Each recycler gets two columns, a fixed size and spacing from R.dimen.item_margin_list.
        // getDimension returns pixels as a float and the cast drops the fraction, so 10.5 becomes
        // 10.
        booRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        booRecycler.setHasFixedSize(true);
        booRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        magicalRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        magicalRecycler.setHasFixedSize(true);
        magicalRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        lyricalRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        lyricalRecycler.setHasFixedSize(true);
        lyricalRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        magiRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        magiRecycler.setHasFixedSize(true);
        magiRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        gridRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        gridRecycler.setHasFixedSize(true);
        gridRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));


        // Each category's create-now button gets its own listener; only the grid button's listener
        // is written inline here.
        findViewById(R.id.imgBack).setOnClickListener(new CloseClickListener2(this));
        findViewById(R.id.txtCreateNowMagical).setOnClickListener(new ConnectivityClickListener(this));
        findViewById(R.id.txtCreateNowBooo).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.txtCreateNowGrid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startActivity(new Intent(activity, Story_Activity.class));
            }
        });
        findViewById(R.id.txtCreateNowLyrical).setOnClickListener(new SelectSongsClickListener(this));
        findViewById(R.id.txtCreateNowMagi).setOnClickListener(new MagicEffectNavListener(this));

        // Booo query: the pattern is "%" + the folder path + "/%", so with a folder "/a/B/" it
        // matches "/a/B/x.mp4" and "/a/B/sub/y.mp4", with the newest datetaken first.
        booItems = new ArrayList<>();
        String booPath = FileUtils.vidMasterDir.getAbsolutePath() + "/";
        Cursor modeValue = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '" + ("%" + booPath) + "%'", null, "datetaken DESC");
        Log.d("hellppp size", String.valueOf(booPath));
        // moveToFirst returns false for an empty result, which skips the loop; the cursor is
        // closed afterwards in both cases.
        if (modeValue.moveToFirst()) {

            // Column indexes are looked up once before the loop; all four names are in the
            // projection.
            int durationColumn = modeValue.getColumnIndex("duration");
            int videoPathColumn = modeValue.getColumnIndex("_data");
            int videoNameColumn = modeValue.getColumnIndex("title");
            int addedColumn = modeValue.getColumnIndex("datetaken");

            do {
                VideoData videoData = new VideoData();
                videoData.duration = modeValue.getLong(durationColumn);
                videoData.path = modeValue.getString(videoPathColumn);
                videoData.name = modeValue.getString(videoNameColumn);
                videoData.dateAdded = modeValue.getLong(addedColumn);
                // The media store can still list files that have been deleted, so only rows whose
                // file exists on disk are kept.
                if (new File(videoData.path).exists()) {
                    Log.d("hellppp booo ", String.valueOf(booItems));
                    booItems.add(videoData);
                }

                Log.d("hellppp size booo", String.valueOf(booItems.size()));
            }
            while (modeValue.moveToNext());
        }
        modeValue.close();
        Log.d("hellppp size booo out", String.valueOf(booItems.size()));
        // Only the booo list is bound during creation, which makes it the category shown first.
        // This block does not touch gridTab or the indicator views, so their starting state comes
        // from the layout.
        if (booItems.size() > 0) {
            magicalTab.setVisibility(View.GONE);
            lyricalTab.setVisibility(View.GONE);
            magiTab.setVisibility(View.GONE);
            booTab.setVisibility(View.VISIBLE);
            booEmptyLayout.setVisibility(View.GONE);
            booRecycler.setVisibility(View.VISIBLE);
            booAdapter = new GalleryAdapter(this, booItems);
            booRecycler.setAdapter(booAdapter);
        } else {
            booRecycler.setVisibility(View.GONE);
            booEmptyLayout.setVisibility(View.VISIBLE);
        }

        magicalItems = new ArrayList<>();
        // appDir is matched without a trailing slash, so the pattern "%/a/App%" matches
        // "/a/App/x.mp4" and also any path containing "/a/AppOther/".
        Cursor magicalCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '" + ("%" + FileUtils.appDir.getAbsolutePath()) + "%'", null, "datetaken DESC");
        if (magicalCursor.moveToFirst()) {

            int durationColumn = magicalCursor.getColumnIndex("duration");
            int videoPathColumn = magicalCursor.getColumnIndex("_data");
            int videoNameColumn = magicalCursor.getColumnIndex("title");
            int addedColumn = magicalCursor.getColumnIndex("datetaken");

            do {
                VideoData videoData2 = new VideoData();
                videoData2.duration = magicalCursor.getLong(durationColumn);
                videoData2.path = magicalCursor.getString(videoPathColumn);
                videoData2.name = magicalCursor.getString(videoNameColumn);
                videoData2.dateAdded = magicalCursor.getLong(addedColumn);
                // Paths containing ".Crop" are left out of this list; the booo and magi lists do
                // not apply this filter.
                if (new File(videoData2.path).exists() && !videoData2.path.contains(".Crop")) {
                    magicalItems.add(videoData2);
                }
            }
            while (magicalCursor.moveToNext());
        }
        magicalCursor.close();

        lyricalItems = new ArrayList<>();
        // Lyrical entries are any paths containing AnimMath.effect1Category anywhere, with the
        // same existence and ".Crop" filters as the magical list.
        Cursor lyricalCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '" + ("%" + AnimMath.effect1Category) + "%'", null, "datetaken DESC");
        if (lyricalCursor.moveToFirst()) {

            int durationColumn = lyricalCursor.getColumnIndex("duration");
            int videoPathColumn = lyricalCursor.getColumnIndex("_data");
            int videoNameColumn = lyricalCursor.getColumnIndex("title");
            int addedColumn = lyricalCursor.getColumnIndex("datetaken");

            do {
                VideoData videoData2 = new VideoData();
                videoData2.duration = lyricalCursor.getLong(durationColumn);
                videoData2.path = lyricalCursor.getString(videoPathColumn);
                videoData2.name = lyricalCursor.getString(videoNameColumn);
                videoData2.dateAdded = lyricalCursor.getLong(addedColumn);
                if (new File(videoData2.path).exists() && !videoData2.path.contains(".Crop")) {
                    lyricalItems.add(videoData2);
                }
            }
            while (lyricalCursor.moveToNext());
        }
        lyricalCursor.close();

        gridItems = new ArrayList<>();
        // The grid category matches paths containing StorageConstants.dirPath and uses the same
        // filters as the lyrical list.
        String path = StorageConstants.dirPath;
        Cursor gridCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '" + ("%" +path) + "%'", null, "datetaken DESC");
        if (gridCursor.moveToFirst()) {

            int durationColumn = gridCursor.getColumnIndex("duration");
            int videoPathColumn = gridCursor.getColumnIndex("_data");
            int videoNameColumn = gridCursor.getColumnIndex("title");
            int addedColumn = gridCursor.getColumnIndex("datetaken");

            do {
                VideoData videoData2 = new VideoData();
                videoData2.duration = gridCursor.getLong(durationColumn);
                videoData2.path = gridCursor.getString(videoPathColumn);
                videoData2.name = gridCursor.getString(videoNameColumn);
                videoData2.dateAdded =gridCursor.getLong(addedColumn);
                if (new File(videoData2.path).exists() && !videoData2.path.contains(".Crop")) {
                    gridItems.add(videoData2);
                }
            }
            while (gridCursor.moveToNext());
        }
        gridCursor.close();

        // magiItems is filled only from the MediaStore query below; the directory listing just
        // before it feeds only log lines.
        magiItems = new ArrayList<>();
        String magicEffectDir = magiAppUtil.getMagicEffectDir();
        Log.d("Files", "Path: " + magicEffectDir);
        File f = new File(magicEffectDir);
        File[] files = f.listFiles();
        // listFiles returns null when the path is not a readable directory, so an empty array
        // keeps the length log and loop from failing.
        if (files == null) {
            files = new File[0];
        }
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            Log.d("Files", "FileName:" + files[i].getName());
        }
        // The folder's single-slash form (as the File gives it) is matched, as the media store keeps it.
        Cursor magiCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '" + ("%" + f.getPath()) + "%'", null, "datetaken DESC");
        if (magiCursor.moveToFirst()) {

            int durationColumn = magiCursor.getColumnIndex("duration");
            int videoPathColumn = magiCursor.getColumnIndex("_data");
            int videoNameColumn = magiCursor.getColumnIndex("title");
            int addedColumn = magiCursor.getColumnIndex("datetaken");

            do {
                VideoData videoData2 = new VideoData();
                videoData2.duration = magiCursor.getLong(durationColumn);
                videoData2.path = magiCursor.getString(videoPathColumn);
                videoData2.name = magiCursor.getString(videoNameColumn);
                videoData2.dateAdded = magiCursor.getLong(addedColumn);
                // Magi entries are filtered only on whether the file exists; ".Crop" paths are not
                // excluded.
                if (new File(videoData2.path).exists()) {
                    magiItems.add(videoData2);
                }
            }
            while (magiCursor.moveToNext());
        }
        // Every cursor is closed right after its loop, so no query result outlives onCreate.
        magiCursor.close();

    }


    /**
     * Only delegates to the superclass; the lists are not reread here, so a video saved after
     * onCreate appears only once the activity is created again.
     */
    @Override
    public void onResume() {
super.onResume();
    }
}
