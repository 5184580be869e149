/*
 * Scans the app's Download/<app name>/Images folder on external storage in the background and
 * turns each entry into a MediaItem, with the newest first. On the UI thread it then publishes
 * that list into the static loadedImages and, if the download screen's adapter exists, gives the
 * adapter the same list. Each ImageLoader owns exactly one task, and an AsyncTask can be executed
 * only once, so each rescan needs a new ImageLoader; StatusUtils.reloadVideos does this.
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

import app.adapter.AdapterNotifier;
import app.adapter.VideoGridAdapter;
import app.fragment.DownloadFragment;
import app.model3.MediaItem;
import magic.video.maker.magicvideomaker.R;

public class ImageLoader {

    /**
     * Shared result of the latest finished scan. onPostExecute replaces the reference instead of
     * filling the list, so code holding the old list keeps its old contents.
     */
    public static ArrayList<MediaItem> loadedImages = new ArrayList<>();

    public ArrayList<MediaItem> imageFiles;
    public Activity activity;
    public ImageLoadTask loadTask;

    public ImageLoader(Activity activity) {
        this.imageFiles = new ArrayList<>();
        this.activity = activity;
        // Created with the loader but not started; callers start it with executeOnExecutor.
        this.loadTask = new ImageLoadTask();
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            ArrayList<MediaItem> arrayList =loadedImages;


        }

        @Override
        public Void doInBackground(Void... strings) {
            Log.d("GetImageData","doInback");
            // Same folder that StatusUtils.copyToDownloads writes saved statuses into.
            final File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+ File.separator+"Download"+File.separator+activity.getResources().getString(R.string.app_name)+"/Images");
            // Reset first, so a missing folder publishes an empty list rather than stale entries.
            imageFiles = new ArrayList<>();
            if (mediaStorageDir.isDirectory()) {
                File[] listFiles = mediaStorageDir.listFiles();
                // listFiles returns null on an I/O error; the scan then ends with an empty list.
                if (listFiles == null) {
                    return null;
                }
                // Newest first: a file modified at time 9 sorts ahead of one modified at time 5.
                // Subdirectories are listed too and become items like files.
                Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File file : listFiles) {
                    imageFiles.add(new MediaItem(file.getAbsolutePath()));

                }
            }
            return null;
        }

        public void onPostExecute(Void response) {
            super.onPostExecute(response);
            Log.d("GetImageData","GetAllData-PostExecute");

            ArrayList<MediaItem> arrayList =loadedImages;
            // onPostExecute runs on the UI thread, so the shared list is swapped there rather than
            // from the background thread.
            loadedImages = ImageLoader.this.imageFiles;
            Log.d("dfhfdh","bg arrayList : "+imageFiles.size());
            Log.d("dfhfdh","bg dataImageFile : "+loadedImages.size());
            // Static adapter of the download screen; it is null when that screen has not built it,
            // and then only loadedImages changes.
            VideoGridAdapter adaptorPhotoGrid = DownloadFragment.adapter;
            if (adaptorPhotoGrid != null) {
                ArrayList<MediaItem> arrayList2 = loadedImages;
                adaptorPhotoGrid.videos = arrayList2;
                Log.d("GetImageAlbumData","FilterData-- : "+arrayList2.size());
                // Already on the UI thread here, so runOnUiThread runs the AdapterNotifier at once
                // rather than queueing it.
                adaptorPhotoGrid.activity.runOnUiThread(new AdapterNotifier(adaptorPhotoGrid));
            }

        }
    }
}
