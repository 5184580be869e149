/*
 * Copies one status file from the host adapter's list into a WDownload folder under the public
 * Documents directory. On success it marks the row as downloaded and registers the copy with the
 * media store. It then rebuilds the static downloaded-files list used by DownloadsFragment and
 * refreshes that fragment's adapter. The copy is tried only while a network is active; otherwise
 * only a connectivity toast appears. Each path ends with a result toast.
 */
package app.gallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ParcelItem;
import app.whatsapp.DownloadsFragment;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import magic.video.maker.magicvideomaker.R;

public class DownloadClickListener implements View.OnClickListener {

    public final WhatsAppAdapter host;
    public final String filePath;
    /**
     * Index into host.items; the item at this index gets enabled set to true after a successful
     * copy.
     */
    public final int position;

    public DownloadClickListener(WhatsAppAdapter whatsAppAdapter, String filePath, int position) {
        this.host = whatsAppAdapter;
        this.filePath = filePath;
        this.position = position;
    }

    public void onClick(View view) {
        boolean connected = true;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.host.context.getSystemService("connectivity")).getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and it is handled the same as a
        // disconnected one.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            connected = false;
        }
        Context context;
        String message;
        if (connected) {
            File file = new File(this.filePath);
            // The target is <Documents>/<app_name>/WDownload/, and mkdirs also creates any missing
            // parent folders.
            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + this.host.context.getResources().getString(R.string.app_name) + "/WDownload/");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            // The copy keeps the source file name, so downloading a file with the same name again
            // targets the same path.
            String targetPath = file2 + "/" + file.getName();
            File file3 = new File(targetPath);
            // Success needs copyFile to return true and the target to exist afterwards. When
            // copyFile fails, the && skips the exists check.
            boolean copied = MediaStoreUtils.copyFile(file.getAbsolutePath(), file3.getAbsolutePath()) && file3.exists();
            if (copied) {
                this.host.items.get(this.position).enabled = true;
                this.host.notifyDataSetChanged();
                // Paths ending in .mp4, .mkv, .wmv or .3gp are registered as "vid", and all others
                // as "img". For example, a.jpg gives "img" and b.3gp gives "vid".
                MediaStoreUtils.insertIntoMediaStore(targetPath.endsWith(".mp4") || targetPath.endsWith(".mkv") || targetPath.endsWith(".wmv") || targetPath.endsWith(".3gp") ? this.host.context : this.host.context, file3,  targetPath.endsWith(".mp4") || targetPath.endsWith(".mkv") || targetPath.endsWith(".wmv") || targetPath.endsWith(".3gp") ? "vid" : "img");
                try {
                    // The shared list is cleared and then refilled from the folder, so it mirrors
                    // the folder's contents instead of growing.
                    DownloadsFragment.downloadedFiles.clear();
                    // Only the exact "mounted" state counts as usable storage. Any other state
                    // shows the sdcard_error toast and leaves the list empty.
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        Context hostContext = this.host.context;
                        Toast.makeText(hostContext, hostContext.getResources().getString(R.string.sdcard_error), Toast.LENGTH_LONG).show();
                    } else {
                        File file4 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + this.host.context.getString(R.string.app_name) + "/WDownload/");
                        if (file4.isDirectory()) {
                            // listFiles returns null on an I/O error, and the resulting exception
                            // is swallowed by the catch below, leaving the list empty.
                            for (File file5 : file4.listFiles()) {
                                DownloadsFragment.downloadedFiles.add(new ParcelItem(file5.getAbsolutePath(), true));
                            }
                            // Newest files first
                            Collections.sort(DownloadsFragment.downloadedFiles, new Comparator<ParcelItem>() {
                                // Equal modification times return 0. Collections.sort is stable,
                                // so such files keep their listing order.
                                public int compare(ParcelItem o1, ParcelItem o2) {
                                    File file = new File(o1.name);
                                    File file2 = new File(o2.name);
                                    if (file.lastModified() > file2.lastModified()) {
                                        return -1;
                                    }
                                    return file.lastModified() < file2.lastModified() ? 1 : 0;
                                }
                            });
                        }
                    }
                } catch (Exception unused) {
                }
            }
            // This refresh runs whether or not the copy succeeded. The null check skips it when no
            // adapter is stored.
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = DownloadsFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            context = this.host.context;
            // The message reports whether the copy succeeded.
            message = copied ? "Download Successfully" : "Download Failed";
        } else {
            context = this.host.context;
            message = context.getResources().getString(R.string.please_check_internet);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
