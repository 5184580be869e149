package app.whatsapp;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import c.q.c.m_2;
import c.w.b.k_2;

import app.gallery.WhatsAppAdapter;
import app.model.ParcelItem;

import java.io.File;
import java.util.ArrayList;

import talvano.magimagicother.CustomGridlayoutManager;

/**
 * Shows WhatsApp status videos (.mp4, .mkv, .avi, .3gp) from the .Statuses folder, flagging those
 * already downloaded by file name.
 */
public class VideoStatusFragment extends m_2 {

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    /**
     * Static and only appended to here, so items from earlier calls remain and repeat calls can
     * add duplicates.
     */
    public static ArrayList<ParcelItem> statusVideos = new ArrayList<>();
    public WhatsAppAdapter adapter;

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = (RecyclerView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.recycleWhatsapp);
        noMediaLayout = (LinearLayout) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.rlNoMedia);
        return inflate;
    }

    @Override
    public void q0() {
        R = true;

        ArrayList<String> downloadsFileNames = d.b.a.a.a.y(statusVideos);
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
                Toast.makeText(r(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                File imageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/" + ".Statuses/");
                if (imageDirectory.isDirectory()) {
                    File[] listFile = imageDirectory.listFiles();
                    if (listFile != null) {
                        // Unlike the image scan, there is no per-file catch, so an exception here
                        // leaves q0.
                        for (int i = 0; i < listFile.length; i++) {
                            String path = listFile[i].getAbsolutePath();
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
                    // Creates the status folder when absent; the list stays empty for this call.
                    imageDirectory.mkdir();
                }
            }
        }


        // An empty list hides the grid and shows the no-media layout.
        if (statusVideos.size() > 0) {
            adapter = new WhatsAppAdapter(u(), statusVideos);
            recyclerView.setLayoutManager(new CustomGridlayoutManager(u(), 3));
            recyclerView.setItemAnimator(new k_2());
            recyclerView.setAdapter(adapter);
        } else {
            noMediaLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
