/*
 * Lists WhatsApp status videos in a three-column grid, marking those already saved. On each resume
 * it collects the file names in DownloadsFragment.downloadedFiles, scans the .Statuses folder for
 * mp4, mkv, avi and 3gp files, and flags each one whose name matches a saved file. It then shows
 * either the grid or the no-media layout. Unlike the image fragment, it runs no permission check
 * first.
 */
package app.whatsapp;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.gallery.WhatsAppAdapter;
import app.model.ParcelItem;

import java.io.File;
import java.util.ArrayList;

import talvano.magimagicother.CustomGridlayoutManager;

public class VideoStatusFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    /**
     * Static; onResume clears and refills it.
     */
    public static ArrayList<ParcelItem> statusVideos = new ArrayList<>();
    public WhatsAppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = (RecyclerView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.recycleWhatsapp);
        noMediaLayout = (LinearLayout) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.rlNoMedia);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first means the list holds only what this scan finds; a failed or skipped scan
        // leaves it empty.
        statusVideos.clear();
        // Only file names are compared, so a saved file in any folder with the same name marks the
        // status as downloaded.
        ArrayList<String> downloadsFileNames = new ArrayList<>();
        boolean namesLoaded = true;
        try {
            for (int i = 0; i < DownloadsFragment.downloadedFiles.size(); i++) {
                File f = new File(DownloadsFragment.downloadedFiles.get(i).name);
                downloadsFileNames.add(f.getName());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            namesLoaded = false;
        }

        // the status folder is only scanned when all downloaded names were collected
        if (namesLoaded) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                File imageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/" + ".Statuses/");
                if (imageDirectory.isDirectory()) {
                    File[] listFile = imageDirectory.listFiles();
                    if (listFile != null) {
                        // Unlike the image scan, there is no per-file catch, so an exception here
                        // leaves onResume.
                        for (int i = 0; i < listFile.length; i++) {
                            String path = listFile[i].getAbsolutePath();
                            // The extension match is case-sensitive, so "clip.MP4" is not listed.
                            if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi") || path.endsWith(".3gp")) {
                                if (downloadsFileNames.contains(listFile[i].getName())) {
                                    statusVideos.add(new ParcelItem(listFile[i].getAbsolutePath(), true));
                                } else {
                                    statusVideos.add(new ParcelItem(listFile[i].getAbsolutePath(), false));
                                }
                            }
                        }
                    }
                } else {
                    // When the folder is missing, mkdir is attempted and its result ignored.
                    // Nothing is listed on this resume, so the no-media layout is shown.
                    imageDirectory.mkdir();
                }
            }
        }


        // A new adapter over the same static list is created on every resume that finds videos.
        if (statusVideos.size() > 0) {
            noMediaLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new WhatsAppAdapter(getContext(), statusVideos);
            recyclerView.setLayoutManager(new CustomGridlayoutManager(getContext(), 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            noMediaLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
