/*
 * Scans the same Download/<app name>/Images folder as ImageLoader on a background thread, lists
 * its entries newest first as MediaItems, and on the UI thread publishes them into the static
 * loadedVideos. Unlike ImageLoader, it notifies no adapter. Each instance runs its task once;
 * PreviewActivity.removeCurrent builds a new VideoLoader into StatusUtils.videoLoader to rescan.
 */
package app.loader;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import app.model3.MediaItem;
import magic.video.maker.magicvideomaker.R;

public class VideoLoader {

    /**
     * Shared result of the latest finished scan; the reference is replaced, never filled in place.
     */
    public static ArrayList<MediaItem> loadedVideos = new ArrayList<>();

    /**
     * Starts as an empty list, which is what gets published when the folder is missing.
     */
    public ArrayList<MediaItem> videoFiles;
    public Activity activity;
    public VideoLoadTask loadTask;

    public VideoLoader(Activity activity) {
        this.videoFiles = new ArrayList<>();
        this.activity = activity;
        // One task per loader; a rescan needs a new VideoLoader because an AsyncTask runs only
        // once.
        this.loadTask = new VideoLoadTask();

    }

    public class VideoLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            ArrayList<MediaItem> arrayList = loadedVideos;


        }

        @Override
        public Void doInBackground(Void... strings) {
            Log.d("GetVideoData", "doInback");
            // Same folder that ImageLoader scans and that StatusUtils.copyToDownloads writes into.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + activity.getResources().getString(R.string.app_name) + "/Images");
            if (mediaStorageDir.isDirectory()) {

                // Reset only when the folder exists; otherwise the list from the constructor is
                // kept.
                videoFiles = new ArrayList<>();
                if (mediaStorageDir.isDirectory()) {
                    File[] listFiles = mediaStorageDir.listFiles();
                    // listFiles returns null on an I/O error, and the scan then publishes an empty
                    // list.
                    if (listFiles == null) {
                        return null;
                    }
                    // Newest first: a file modified at time 9 comes before one modified at time 5.
                    Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (File file : listFiles) {
                        videoFiles.add(new MediaItem(file.getAbsolutePath()));
                        Log.d("dfhfdh", "getFromSdcard : " + videoFiles.size());

                    }
                }
            }
            return null;
        }

        public void onPostExecute(Void response) {
            super.onPostExecute(response);
            Log.d("GetVideoData", "GetAllData-PostExecute");

            ArrayList<MediaItem> arrayList = loadedVideos;
            // Runs on the UI thread, so the shared reference is swapped there after the background
            // work has finished.
            loadedVideos = VideoLoader.this.videoFiles;
            Log.d("dfhfdh", "bg arrayList : " + videoFiles.size());
            Log.d("dfhfdh", "bg dataImageFile : " + loadedVideos.size());

        }
    }
}
