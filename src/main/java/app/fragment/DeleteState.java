/*
 * Lists the files of a folder the user granted through the system document-tree picker and shows
 * them as content URIs in a three-column VideoGridAdapter grid, with an empty-state layout when
 * there are none. loadStatuses runs when the view is created, after a new grant arrives in
 * onActivityResult, and on resume when the static reloadNeeded flag is set. When no read grant
 * exists, it opens the picker once, starting at the status folder.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.VideoGridAdapter;
import app.model3.MediaItem;
import magic.video.maker.magicvideomaker.R;

/**
 * "WhatsApp" tab of the Android 10+ status saver: the statuses in the folder the user granted
 * through the system folder picker, as content URIs.
 */
public class DeleteState extends Fragment {
    /**
     * Set after a status was deleted in the preview; the list is reloaded when this screen resumes.
     */
    public static boolean reloadNeeded = false;
    /**
     * Matches the picker result in onActivityResult to the request made in loadStatuses.
     */
    public static final int REQUEST_STATUS_FOLDER = 1101;
    public static final String STATUS_DOCUMENT = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;
    public ArrayList<MediaItem> statuses = new ArrayList<>();
    public VideoGridAdapter adapter;
    /**
     * Keeps a cancelled picker from reopening on every later reload of this fragment instance.
     */
    public boolean folderRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = view.findViewById(R.id.recycleWhatsapp);
        noMediaLayout = view.findViewById(R.id.rlNoMedia);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new VideoGridAdapter(getActivity(), statuses, "status");
        recyclerView.setAdapter(adapter);
        loadStatuses();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadNeeded) {
            reloadNeeded = false;
            loadStatuses();
        }
    }

    public void loadStatuses() {
        // Cleared in place because the adapter holds this same list.
        statuses.clear();
        Uri folder = null;
        // Any persisted read grant is used, with the last one listed winning, even if it does not
        // point at the status folder.
        for (UriPermission permission : getContext().getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission()) {
                folder = permission.getUri();
            }
        }
        if (folder != null) {
            for (DocumentFile file : DocumentFile.fromTreeUri(getContext(), folder).listFiles()) {
                // skips ".nomedia"
                if (file.isFile() && file.getName() != null && !file.getName().startsWith(".")) {
                    // Each item holds the document's content URI as a string, which the grid hands
                    // to Glide in place of a file path.
                    statuses.add(new MediaItem(file.getUri().toString()));
                }
            }
        } else if (!folderRequested) {
            folderRequested = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", STATUS_DOCUMENT));
            startActivityForResult(intent, REQUEST_STATUS_FOLDER);
        }
        // Runs on every path, so the grid and the empty state are updated even when the picker has
        // just been opened.
        adapter.notifyDataSetChanged();
        boolean empty = statuses.isEmpty();
        noMediaLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STATUS_FOLDER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Persisting the grant lets later loads, including those after a restart, find the
            // folder through getPersistedUriPermissions.
            getContext().getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            loadStatuses();
        }
    }
}
