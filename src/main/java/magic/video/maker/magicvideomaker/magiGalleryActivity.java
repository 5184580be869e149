/*
 * Lets the user pick photos from the device's image store. It shows a list of albums, one per
 * image bucket, and a grid of one bucket's images, and keeps the chosen paths in the static
 * selectedPaths, which a horizontal strip displays. Two Runnables query MediaStore off the main
 * thread, fill allImages or bucketImages, and report to albumHandler or imageHandler through
 * message codes; listener and handler classes given this activity drive the rest. onStart creates
 * the handlers and content observers and onStop stops the loaders and tears them down, so loading
 * is meant to run only between those calls. SaveImagesTask turns the selected paths into bitmaps
 * in SelectionState and then finishes with RESULT_OK.
 */
package magic.video.maker.magicvideomaker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.render.AnimMath;

import app.music.list.PhotoChooserAdapter;
import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.ImageAdapter;
import app.gallery.model.Album;
import app.gallery.model.MediaItem;
import app.gallery.permission.PermissionActivity;
import app.media.util.AppUtils;
import app.ui.listeners.GalleryItemClickListener;
import app.ui.listeners.GalleryAdapterHandler;
import app.ui.listeners.GalleryCallbackHolder;
import app.ui.listeners.GalleryContentObserver;
import app.ui.listeners.GalleryDoneClickListener;
import app.ui.listeners.GalleryHandler;
import app.ui.listeners.GalleryMediaObserver;
import app.ui.listeners.GalleryToggleClickListener;
import app.ui.listeners.GalleryImageSelectListener;
import app.ui.listeners.SelectionState;
import app.ui.listeners.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

public class magiGalleryActivity extends PermissionActivity {

    /**
     * Static, so the selection is reachable as magiGalleryActivity.selectedPaths beyond this
     * instance; the chooser adapter is given this same list object, and onCreate clears it.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set once in onCreate from the default display's width; static like selectedPaths.
     */
    public static int screenWidth = 0;

    /**
     * Read from the "limit_number" extra, defaulting to 0, and used for the initial "N Photos
     * Selected" text.
     */
    public int limitNumber = 0;
     public PhotoChooserAdapter adapter;
     public RecyclerView chooseRecycler;
     public TextView nextButton;
     public TextView selectedCountText;
     public ImageView backImage;

    public ListView albumList;
    public GridView imageGrid;
    public TextView titleText;
    public AlbumAdapter albumAdapter;
    public ImageAdapter imageAdapter;

    /**
     * Both handlers are created in onStart and set to null in onStop, which is why every sender
     * below checks them for null before posting.
     */
    public Handler albumHandler;
    public Handler imageHandler;
    public ArrayList<Album> allImages;
    public ArrayList<MediaItem> bucketImages;
    public String bucketName;
    /**
     * Loader threads; StopLoadAllThread and StopLoadBucketThread interrupt and join them.
     */
    public Thread loadAllThread;
    public Thread loadBucketThread;

    /**
     * AllImageLoader reads columns by position in this array, so index 0 must stay the bucket ID,
     * 1 the bucket name and 2 the file path.
     */
    public final String[] allProjection = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    /**
     * BucketImageLoader reads columns by position: 0 is the image ID, 1 the display name, 2 the
     * file path.
     */
    public final String[] bucketProjection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    /**
     * Registered on the external images URI in onStart and unregistered in onStop.
     */
    public ContentObserver bucketObserver;
    public ContentObserver imageObserver;

    /**
     * Chooses which handler onPermissionGranted messages: false targets albumHandler, true targets
     * imageHandler.
     */
    public boolean bucketMode = false;

    /**
     * Filled from the "index_name" extra of a request-code-1 result; -2 is treated apart from
     * other values.
     */
    public int selectedIndex = 0;
     public ProgressBar progressBar;


    @Override
    public void onBackPressed() {


        // Back only returns to the album list when albumList is INVISIBLE, meaning the grid of a
        // bucket is showing. In every other state, including a null list, super.onBackPressed handles
        // the press.
        if (this.albumList == null || this.albumList.getVisibility() != View.INVISIBLE) {
            super.onBackPressed();
            return;
        }
        // Reverses the list-to-grid switch: the album list comes back and the grid is hidden
        // again.
        this.albumList.setVisibility(View.VISIBLE);
        this.imageGrid.setVisibility(View.INVISIBLE);
        titleText.setText("Select Photo");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

// Status bar styling is wrapped so that a failure here is only logged and the layout is still set.
try {
    Window window = getWindow();
    window.addFlags(0x80000000);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    window.setStatusBarColor(Color.parseColor("#ffffff"));
}
catch (Exception e)
{
    e.printStackTrace();
}
        setContentView ( R.layout.magiactivity_album_select );
        // Portrait is locked on every API level except Android O (API 26), where the orientation
        // is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        display.getHeight();

        Intent intent = getIntent();
        if (intent == null) finish();

        backImage = (ImageView) findViewById(R.id.imgBack);


        chooseRecycler = (RecyclerView) findViewById(R.id.recycleChoose);
        nextButton = (TextView) findViewById(R.id.txtNext);
        selectedCountText = (TextView) findViewById(R.id.txtSelected);
        nextButton.setOnClickListener(new GalleryDoneClickListener(this));
        chooseRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        chooseRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        adapter = new PhotoChooserAdapter(this, selectedPaths, new GalleryCallbackHolder(this));

        chooseRecycler.setAdapter(adapter);
        limitNumber=intent.getIntExtra("limit_number",0);
        intent.getIntExtra("limit", 10);



        progressBar = (ProgressBar) findViewById(R.id.progress_bar_album_select);

        this.setView ( ( FrameLayout ) findViewById ( R.id.layout_album_select ) );


        titleText = (TextView) findViewById(R.id.titleText);

        titleText.setText("Select photos");

        albumList = (ListView) findViewById(R.id.listViewAlbum);
        albumList.setOnItemClickListener(new GalleryItemClickListener(this));
        imageGrid = (GridView) findViewById(R.id.gridView_Image);
        // The grid starts hidden and the album list shown; onBackPressed reads an INVISIBLE album
        // list as meaning the grid is on screen.
        imageGrid.setVisibility(View.INVISIBLE);

        selectedCountText.setText(limitNumber + " Photos Selected");

        imageGrid.setOnItemClickListener(new GalleryImageSelectListener(this));

        // Clearing the static list drops any paths left from an earlier instance; the chooser
        // adapter was already built over this same list.
        selectedPaths.clear();


        try {

            // Any earlier image_temp folder under the documents path is deleted at start; failures
            // are ignored without logging.
            String fileNameLocation = magiAppUtil.documentsPath + "/image_temp";
            File dirLocation = new File(fileNameLocation);
            AppUtils.deleteRecursively(dirLocation);


        } catch (Exception e) {


        }

        backImage.setOnClickListener(new GalleryToggleClickListener(this));

    }

    /**
     * Drops adapter data and context references and detaches item listeners so the views no longer
     * call back into this instance; albumList and imageGrid are expected to have been set in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.allImages = null;
        if (this.albumAdapter != null) {
            this.albumAdapter.albums = null;
            this.albumAdapter.context = null;
        }
        this.albumList.setOnItemClickListener(null);
        this.bucketImages = null;
        if (this.imageAdapter != null) {
            this.imageAdapter.items = null;
            this.imageAdapter.context = null;
        }
        this.imageGrid.setOnItemClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start returns to album mode, so onPermissionGranted below posts to albumHandler.
        this.bucketMode = false;

        this.albumHandler = new GalleryAdapterHandler(this);
        this.bucketObserver = new GalleryMediaObserver(this, this.albumHandler);
        // notifyForDescendants is false, so each observer is told only of changes reported on this
        // exact URI.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.bucketObserver);

        this.imageHandler = new GalleryHandler(this);
        this.imageObserver = new GalleryContentObserver(this, this.imageHandler);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.imageObserver);
        this.bucketMode = false;

        // A result of 0 is PackageManager.PERMISSION_GRANTED; otherwise the inherited permissions
        // array is requested with request code 1000.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        }


    }

    @Override
    public void onPermissionGranted() {
        // Posts code 1001 to the handler for the current mode; the handler must already exist,
        // which onStart ensures before calling this.
        Handler h = !this.bucketMode ? this.albumHandler : this.imageHandler;
        Message msg = h.obtainMessage();
        msg.what = 1001;
        msg.sendToTarget();
    }

    public void readDisplayMetrics() {
        WindowManager mWinMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWinMgr.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Sends only to albumHandler; after onStop has nulled it, the message is dropped silently.
     */
    public void sendMessage(int what) {
        if (this.albumHandler != null) {
            Message message = this.albumHandler.obtainMessage();
            message.what = what;
            message.sendToTarget();
        }
    }

    /**
     * Called on the main thread from onStop; join blocks until the loader returns. The loader
     * checks Thread.interrupted once per cursor row, so the wait covers the query plus at most one
     * row. If join itself is interrupted, the error is logged and the method returns without
     * waiting.
     */
    public final void StopLoadAllThread() {
        if (this.loadAllThread != null && this.loadAllThread.isAlive()) {
            this.loadAllThread.interrupt();
            try {
                this.loadAllThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void StopLoadBucketThread() {
        if (this.loadBucketThread != null && this.loadBucketThread.isAlive()) {
            this.loadBucketThread.interrupt();
            try {
                this.loadBucketThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A null intent ends handling for every request code, including results that carry no
        // data.
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            case 1:

                if (resultCode == RESULT_OK) {

                    selectedIndex = intent.getIntExtra("index_name", 0);

                    if (selectedIndex != -2) {

                        selectedPaths.size();


                    }
                }
                break;

            // A successful result for code 2000 is passed on unchanged as this activity's own
            // result, and the picker closes.
            case 2000:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        readDisplayMetrics();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Loaders are stopped before their handlers are nulled so that no thread posts to a
        // handler that is being torn down.
        StopLoadAllThread();
        StopLoadBucketThread();
        getContentResolver().unregisterContentObserver(this.bucketObserver);
        this.bucketObserver = null;
        getContentResolver().unregisterContentObserver(this.imageObserver);
        this.imageObserver = null;
        if (this.albumHandler != null) {
            this.albumHandler.removeCallbacksAndMessages(null);
            this.albumHandler = null;
        }
        if (this.imageHandler != null) {
            this.imageHandler.removeCallbacksAndMessages(null);
            this.imageHandler = null;
        }
    }


    /**
     * Rebuilds bucketImages for the bucket named by bucketName, newest first by datetaken, and
     * keeps images that were already selected marked as selected. The constructor arguments are
     * ignored.
     */
    public class BucketImageLoader implements Runnable {

        public BucketImageLoader(GalleryHandler galleryHandler) {
        }

        public BucketImageLoader() {
        }

        @Override
        public void run() {
            Process.setThreadPriority(10);

            try {
                // Code 2001 is posted only while no image adapter exists yet, before the query
                // starts.
                if (magiGalleryActivity.this.imageAdapter == null) {
                    if (magiGalleryActivity.this.imageHandler != null) {
                        Message message = magiGalleryActivity.this.imageHandler.obtainMessage();
                        message.what = 2001;
                        message.arg1 = 0;
                        message.sendToTarget();
                    }
                }
                // Collects IDs of currently selected items whose file still exists; a reloaded row
                // with a matching ID comes back with selected set to true.
                Set<Long> idSet = new HashSet<>();

                if (bucketImages != null) {
                    int bucketSize = bucketImages.size();
                    for (int i = 0; i < bucketSize; i++) {
                        MediaItem item = bucketImages.get(i);
                        if (new File(item.thumbnailPath).exists() && item.selected) {
                            idSet.add(item.id);
                        }
                    }
                }
                Cursor cursor = magiGalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, magiGalleryActivity.this.bucketProjection, "bucket_display_name =?", new String[]{magiGalleryActivity.this.bucketName}, "datetaken DESC");
                // With a null cursor, code 2005 is posted and bucketImages is left unchanged.
                if (cursor == null) {
                    if (magiGalleryActivity.this.imageHandler != null) {
                        Message message2 = magiGalleryActivity.this.imageHandler.obtainMessage();
                        message2.what = 2005;
                        message2.arg1 = 0;
                        message2.sendToTarget();
                    }
                    return;
                }
                List<MediaItem> bucketItems = new ArrayList<>(cursor.getCount());
                boolean moveToNext = cursor.moveToNext();
                // Thread.interrupted clears the flag as it checks it. When interrupted, the loop
                // stops, but the rows read so far still replace bucketImages and code 2002 is
                // still posted.
                while (moveToNext && !Thread.interrupted()) {
                    long id = cursor.getLong(cursor.getColumnIndex(magiGalleryActivity.this.bucketProjection[0]));
                    String title = cursor.getString(cursor.getColumnIndex(magiGalleryActivity.this.bucketProjection[1]));
                    String thumbnailPath = cursor.getString(cursor.getColumnIndex(magiGalleryActivity.this.bucketProjection[2]));
                    boolean selected = idSet.contains(Long.valueOf(id));
                    File thumbnail = new File(thumbnailPath);

                    // Rows whose DATA path has no file on disk are dropped, so the grid can hold
                    // fewer items than the cursor count.
                    if (thumbnail.exists()) {
                        bucketItems.add(new MediaItem(id, title, thumbnailPath, selected));
                    }
                    moveToNext = cursor.moveToNext();
                }
                cursor.close();
                if (magiGalleryActivity.this.bucketImages == null) {
                    magiGalleryActivity.this.bucketImages = new ArrayList<>();
                }
                // clear then addAll keeps the same list object, so any reference already taken to
                // bucketImages sees the new contents.
                magiGalleryActivity.this.bucketImages.clear();
                magiGalleryActivity.this.bucketImages.addAll(bucketItems);
                if (magiGalleryActivity.this.imageHandler != null) {
                    Message message3 = magiGalleryActivity.this.imageHandler.obtainMessage();
                    message3.what = 2002;
                    message3.arg1 = 0;
                    message3.sendToTarget();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * For each of the first SelectionState.pendingCount paths, loads the image through Glide at a
     * size read from the effect folder's infor.txt. It skips the disk and memory caches, crops to
     * center, and appends the bitmap and its path to SelectionState.
     */
    public class SaveImagesTask extends AsyncTask<Void, Integer, Void> {


        public SaveImagesTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            Bitmap bitmap1 = null;


            BaseRequestOptions<?> requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);

            requestOptions.centerCrop();


            SelectionState.bitmaps.clear();
            SelectionState.names.clear();
            // Entry i+1 of infor.txt sizes path i; for example, the first selected path uses the
            // width and height on entry 1.
            for (int i = 0, j = 0; i < SelectionState.pendingCount; i++) {
                j++;
                if (j > 6) {
                    j = 1;
                }


                try {

                    int width = AnimMath.readWidth(i + 1, magiAppUtil.getSourceEffectFolder(SelectionState.label) + "/infor.txt");
                    int height = AnimMath.readHeight(i + 1, magiAppUtil.getSourceEffectFolder(SelectionState.label) + "/infor.txt");

                    // submit().get() blocks this background thread until the bitmap is ready or
                    // the load fails.
                    bitmap1 = Glide.with(magiGalleryActivity.this)
                            .asBitmap()
                            .load(selectedPaths.get(i))
                            .apply(requestOptions).submit(width, height)
                            .get();


                    // The bitmap and its name are added together, so the two lists stay aligned. A
                    // failed path is skipped in both: with pendingCount 3 and a failure on path 1,
                    // bitmaps holds 2 entries and names holds paths 0 and 2.
                    SelectionState.bitmaps.add(bitmap1);
                    SelectionState.names.add(selectedPaths.get(i));

                } catch (Exception e) {


                  e.getMessage();

                }

            }


            return null;
        }

        /**
         * The returned intent carries no extras; the chosen images reach the caller only through
         * SelectionState.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                AnimMath.dismissDialog();

                Intent intent = new Intent();

                magiGalleryActivity.this.setResult(RESULT_OK, intent);
                magiGalleryActivity.this.finish();
            } catch (Exception e) {
            }
        }

        /**
         * A value v is shown as "(v+1)/total": with 4 selected paths, 0 shows "1/4". A value of -1
         * shows a toast instead. Nothing is shown while AnimMath.progressDialog is null.
         */
        @Override
        public void onProgressUpdate(Integer[] values) {
            super.onProgressUpdate(values);
            if (AnimMath.progressDialog != null) {
                if (values[0] != -1) {
                    AnimMath.progressDialog.setMessage((values[0] + 1) + "/" + selectedPaths.size());
                } else {
                    Toast.makeText(magiGalleryActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds one Album per bucket ID. Rows arrive newest first, so each album's cover is the
     * newest image in that bucket whose file exists. For example, if a bucket's newest row has no
     * file, that row is skipped without recording the ID, and the next row with a file becomes the
     * cover.
     */
    public class AllImageLoader implements Runnable {
        public AllImageLoader(GalleryHandler galleryHandler) {
        }

        public AllImageLoader() {
        }

        @Override
        public void run() {
            try {
                Process.setThreadPriority(10);
                if (magiGalleryActivity.this.albumAdapter == null) {
                    // Code 2001 is sent only when no album adapter exists yet.
                    sendMessage(2001);
                }
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, allProjection, null, null, "datetaken DESC");
                // With a null cursor, code 2005 is sent and allImages is left unchanged.
                if (cursor == null) {
                    sendMessage(2005);
                    return;
                }
                List<Album> list = new ArrayList<>(cursor.getCount());
                Set<Long> galleryIds = new HashSet<>();
                // An interrupt breaks the loop, but the albums collected so far still replace
                // allImages and code 2002 is still sent.
                for (boolean moveToNext = cursor.moveToNext(); moveToNext; moveToNext = cursor.moveToNext()) {
                    if (!Thread.interrupted()) {
                        long galleryId = cursor.getLong(cursor.getColumnIndex(allProjection[0]));
                        String galleryTitle = cursor.getString(cursor.getColumnIndex(allProjection[1]));
                        String thumbnailPath = cursor.getString(cursor.getColumnIndex(allProjection[2]));
                        boolean contains = galleryIds.contains(Long.valueOf(galleryId));
                        File thumbnail = new File(thumbnailPath);
                        if (!contains && thumbnail.exists()) {
                            list.add(new Album(galleryTitle, thumbnailPath));
                            galleryIds.add(Long.valueOf(galleryId));
                        }
                    } else {
                        break;
                    }
                }
                cursor.close();
                if (magiGalleryActivity.this.allImages == null) {
                    magiGalleryActivity.this.allImages = new ArrayList<>();
                }
                magiGalleryActivity.this.allImages.clear();
                magiGalleryActivity.this.allImages.addAll(list);
                // Sent through sendMessage, so it is dropped if albumHandler has been nulled by
                // onStop.
                sendMessage(2002);
            } catch (Exception e) {
            }
        }
    }

}
