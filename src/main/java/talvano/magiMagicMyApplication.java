/*
 * Holds app-wide state in public fields and a static instance, starts services at launch and
 * indexes device photos by gallery bucket. onCreate stores the instance and creates the app-open
 * ad manager. It then initializes Firebase (topic subscription and instance-id token), Audience
 * Network, and AndroidNetworking with the cached client from createNetworkClient. Last, it runs
 * loadGalleryImages when storage permission allows. That scan fills bucketIds and bucketImages,
 * which getImagesForBucket reads, so lookups depend on the scan having run.
 */
package talvano;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.androidnetworking.AndroidNetworking;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.model2.ImageData;
import app.ui.input.TokenListener;
import app.ui.input.TopicSubscribeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import magic.video.maker.ads.HR_AppOpenManager;

public class magiMagicMyApplication extends Application {

    public boolean isLoading = false;
    /** Template makers: add the bundled temp.mp3 as an FFmpeg input (they keep it false). */
    public boolean addAudio = false;
    public ArrayList selectedItems = new ArrayList();
    public int maxSelection = Integer.MAX_VALUE ;
    public int columnCount = 1;
    public int imageWidth = 540;
    public int imageHeight = 960;
    public int scrollPosition = 0;
    public int selectedIndex = 0;
    public String searchQuery = "";
    public String title = "";
    public String shareText = "";
    public String downloadUrl = "";
    public String appName = "" ;
    /**
     * Set to the bucket of the newest row, since the query sorts by datetaken descending; that row
     * may be a skipped .gif.
     */
    public String firstBucketId = "";
    /**
     * Maps each bucket id to its non-gif ImageData list, newest first; it is null until
     * loadGalleryImages runs.
     */
    public HashMap bucketImages;

    /**
     * Distinct bucket ids, ordered by each bucket's newest non-gif image.
     */
    public ArrayList bucketIds;
    public String currentFolder;
    public ArrayList pendingItems;

    public static magiMagicMyApplication instance;
    public static String appTag = "" ;
    public static boolean nativeLoaded;

    static {
        // Runs once when the class loads, before onCreate; nativeLoaded is set false right after
        // the load.
        System.loadLibrary("native-lib");
        nativeLoaded = false;
    }


    /**
     * Returns the stored list itself, so edits to it change the map; an unknown id gets a fresh
     * empty list that is not stored.
     */
    public ArrayList getImagesForBucket(String bucketId) {
        ArrayList list = (ArrayList) this.bucketImages.get(bucketId);
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public void loadGalleryImages() {
        try {
            // Fresh collections on every call, so a rescan replaces earlier results rather than
            // appending to them.
            this.bucketIds = new ArrayList();
            this.bucketImages = new HashMap();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID, "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            // An empty result leaves both collections empty and firstBucketId unchanged; a null
            // cursor throws and lands in the catch below.
            if (cursor.moveToFirst()) {
                int idxName = cursor.getColumnIndex("bucket_display_name");
                int idxId = cursor.getColumnIndex("bucket_id");
                this.firstBucketId = cursor.getString(idxId);
                do {
                    ImageData data = new ImageData();
                    data.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    // The match is case-sensitive: a.gif is skipped, while b.GIF is kept.
                    if (!data.imagePath.endsWith(".gif")) {
                        String bucketName = cursor.getString(idxName);
                        String bucketId = cursor.getString(idxId);
                        if (!this.bucketIds.contains(bucketId)) {
                            this.bucketIds.add(bucketId);
                        }
                        // Get-or-create; the put below is what stores a newly created list.
                        ArrayList bucketList = (ArrayList) this.bucketImages.get(bucketId);
                        if (bucketList == null) {
                            bucketList = new ArrayList();
                        }
                        data.folderName = bucketName;
                        bucketList.add(data);
                        this.bucketImages.put(bucketId, bucketList);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        instance = this;

        new HR_AppOpenManager(this);

        FirebaseApp.initializeApp(this);

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        messaging.subscribeToTopic("MagicalVideoStatusNews").addOnCompleteListener(TopicSubscribeListener.INSTANCE);


        FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(TokenListener.INSTANCE);

        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        Context applicationContext = getApplicationContext().getApplicationContext();
        AndroidNetworking.initialize(applicationContext, createNetworkClient(applicationContext));
        PreferenceManager.getDefaultSharedPreferences(this);
        // Despite the name, 1 means WRITE_EXTERNAL_STORAGE is not granted (granted is 0); below
        // API 23 it stays 0 because permissions come at install.
        int hasPermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                hasPermission = 1;
            }

        }
        if (hasPermission == 0) {
            loadGalleryImages();
        }
    }

    private OkHttpClient createNetworkClient(Context context) {
        OkHttpClient baseClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        // 10 * 1024 * 1024 bytes, a 10 MiB disk cache kept in cache_an under the app cache
        // directory.
        int cacheMaxSize = 10485760;

        File cacheFile = new File(context.getCacheDir(), "cache_an");

        clientBuilder.cache(new Cache(cacheFile, cacheMaxSize));

        // Three 60 second timeouts: connect, read and write.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);

        return clientBuilder.build();
    }

    /**
     * Only pendingItems is created here; bucketIds and bucketImages stay null until the gallery
     * scan.
     */
    public magiMagicMyApplication() {
        this.pendingItems = new ArrayList();
    }

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the ConnectivityManager service name; the result is true while a
        // network is connected or still connecting.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Only the upper bound is checked: with three items, index 3 does nothing, while a negative
     * index makes remove throw. The removed item's imageCount drops by one.
     */
    public void removeItemAt(int imageData) {
        if (imageData < this.pendingItems.size()) {
            ImageData item = (ImageData) this.pendingItems.remove(imageData);
            item.imageCount--;
        }
    }
}
