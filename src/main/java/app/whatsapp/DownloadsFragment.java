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

import app.gallery.WhatsStatusImageAdapter;
import app.model.ParcelItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import talvano.magimagicother.CustomGridlayoutManager;

/**
 * Lists the files saved under the app's WDownload folder in public Documents, newest first, and
 * shares them through static fields other fragments read.
 */
public class DownloadsFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    public static WhatsStatusImageAdapter adapter;
    /**
     * Static so the status fragments can mark already-downloaded files; it is cleared and refilled
     * on every onResume call.
     */
    public static ArrayList<ParcelItem> downloadedFiles = new ArrayList<>();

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
        //get all downloaded files
        downloadedFiles.clear();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // verificar se o cartão sd está acessível
            Toast.makeText(getActivity(), getResources().getString(magic.video.maker.magicvideomaker.R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
        } else {
            // localiza o diretório de mídia
            File list = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                    "/" + getResources().getString(magic.video.maker.magicvideomaker.R.string.app_name) + "/WDownload/");
            if (list.isDirectory()) {
                File[] files = list.listFiles();
                // listFiles can return null on an I/O error even for a directory, in which case
                // nothing is listed.
                for (File file : files != null ? files : new File[0]) {
                    downloadedFiles.add(new ParcelItem(file.getAbsolutePath(), true));
                }
                // Sorting happens before the adapter is built, so the grid shows newest files
                // first.
                Collections.sort(downloadedFiles, new ModifiedTimeComparator(this));
            }
        }
        // When the list is empty the grid is hidden and the no-media layout shown; otherwise the
        // grid is shown and the no-media layout hidden.
        if (downloadedFiles.size() > 0) {
            noMediaLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new WhatsStatusImageAdapter(getContext(), downloadedFiles);
            recyclerView.setLayoutManager(new CustomGridlayoutManager(getContext(), 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            noMediaLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
