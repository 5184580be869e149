/*
 * Sets up a two-column grid whose adapter starts on the empty videoItems list. It then scans the
 * effects folder on a background thread. The scan result is stored in displayItems before
 * RecyclerRefreshTask is posted to the UI thread with this activity. listVideos returns the saved
 * videos newest first.
 */
package magic.video.maker.magicvideomaker;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.music.list.FrameAdapter;
import app.music.list.SlideItem;
import app.ui.listeners.ImageViewTouchListener;
import app.ui.listeners.RecyclerRefreshTask;
import app.ui.listeners.TextViewTouchListener;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

/**
 * Two-column grid of the effect videos saved in the MagicEffect folder; a tap opens one in
 * magiSaveActivityMediaEncoder (FrameAdapter / VideoOpenClickListener).
 */
public class magiMyVideoActivity2 extends BaseActivity {

    /** Cell width: half the shorter screen side. */
    public static int shorterSide;
    public FrameAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<SlideItem> videoItems = new ArrayList<>();
    public ArrayList<SlideItem> displayItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiactivity_my_video2);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Half the shorter screen side gives each column's width: a 1080x2340 screen gives 540.
        // The field is static, so every instance shares it.
        shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;

        ImageView back = (ImageView) findViewById(R.id.ivMyVideoBack);
        back.setOnTouchListener(new ImageViewTouchListener(this, back));
        TextView title = (TextView) findViewById(R.id.tvMyVideoTitle);
        title.setOnTouchListener(new TextViewTouchListener(this, title));

        recyclerView = (RecyclerView) findViewById(R.id.rvMyVideo);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FrameAdapter(this, videoItems);
        recyclerView.setAdapter(adapter);

        // The folder scan runs off the UI thread; only the refresh is posted back with
        // runOnUiThread, the thread views must be changed on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread before the refresh is posted, so the refresh task
                // runs after the new list is in place.
                displayItems = listVideos();
                runOnUiThread(new RecyclerRefreshTask(magiMyVideoActivity2.this));
            }
        }).start();
    }

    /** Saved *.mp4 files, newest first; each item's link and icon are the file path. */
    public ArrayList<SlideItem> listVideos() {
        ArrayList<SlideItem> list = new ArrayList<>();
        File[] files = new File(magiAppUtil.getMagicEffectDir()).listFiles();
        // listFiles returns null when the folder is missing or can't be read, and an empty list is
        // returned then.
        if (files == null) {
            return list;
        }
        // Sorted before filtering by last-modified time, newest first; Long.compare avoids the
        // overflow that subtracting timestamps could cause.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Keeps only regular files whose lower-cased name ends in ".mp4", so "A.MP4" counts
            // and subfolders are skipped.
            if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                list.add(new SlideItem(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
        return list;
    }
}
