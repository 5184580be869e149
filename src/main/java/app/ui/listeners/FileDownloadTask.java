/*
 * Downloads one online song into the music folder in the background and reports percent progress
 * to a ProgressDialog. onPreExecute shows the dialog, doInBackground streams the URL into the file
 * named by filePath, onProgressUpdate feeds the dialog, and onPostExecute warns on failure and
 * dismisses the dialog. The public flags let callers read the outcome: success drops to false on
 * any exception, finished becomes true when the run ends without a cancel, and setting cancelled
 * stops the copy loop and removes the partial file.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

public class FileDownloadTask extends AsyncTask<Void, String, Void> {
    public ProgressDialog progressDialog;
    public Context context;
    public String url;
    public String filePath;
    public boolean finished;
    public boolean success = true;
    /**
     * Nothing in this class sets this flag; the copy loop tests it after each read.
     */
    public boolean cancelled;


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
        success = true;
    }

    public FileDownloadTask(Context context, ProgressDialog progressDialog, String url, String filePath) {
        this.progressDialog = progressDialog;
        this.url = url;
        this.context = context;
        this.filePath = filePath;
        // Folders are prepared at construction and again on the worker thread before the file is
        // opened.
        magiAppUtil.prepareFolders();
    }

    @Override
    public Void doInBackground(Void... aurl) {
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            // Asking for identity encoding keeps the server from compressing the body, so the
            // reported content length matches the bytes read.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            int fileLength = connection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output;

            magiAppUtil.prepareFolders();
            String path = magiAppUtil.getMusicOnlinePath(filePath);
            output = new FileOutputStream(path);

            byte[] data = new byte[1024];
            long total = 0;
            int count;
            // The read happens before the cancelled test, so a chunk read just after a cancel is
            // dropped without being written.
            while ((count = input.read(data)) != -1 && !cancelled) {
                total += count;
                // Because total is a long, total * 100 cannot overflow; a 30,000,000-byte file
                // would pass the int range at 3,000,000,000. For example, 1,536,000 of 3,072,000
                // bytes gives 153,600,000 / 3,072,000 = 50.
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            // Only a run that was not cancelled is marked finished here; a failed run also sets
            // the flag in the catch below.
            if (!cancelled) {
                finished = true;
            }

            // a cancelled download leaves no partial file behind
            if (cancelled) {
                AppUtils.deleteRecursively(new File(path));
            }

        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            success = false;
            // a failed download leaves no partial file to be taken for a cached song
            AppUtils.deleteRecursively(new File(magiAppUtil.getMusicOnlinePath(filePath)));
            if (!cancelled) {
                finished = true;
            }
        }
        return null;
    }


    @Override
    public void onProgressUpdate(String... progress) {
        // The percent travels as a String because that is the task's progress type, so it is
        // parsed back to an int here.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }


    @Override
    public void onPostExecute(Void result) {
        // A plain cancel leaves success true, so only a run that threw shows this toast.
        if (!success) {
            Toast.makeText(context, "Can't download", Toast.LENGTH_SHORT).show();
        }

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            // Nulling the field in finally drops the dialog whether or not dismiss threw.
            progressDialog = null;
        }
    }
}
