/*
 * Downloads one effect package from a URL, unpacks it into the effect source folder and tells the
 * preview activity when it is done, showing progress on a circular bar. The archive is saved as
 * fileName plus .ip and copied in chunks of up to 1 MB with percent updates, then unzipped and
 * removed; a cancelled or failed run deletes what it wrote. finished holds the outcome: it becomes
 * true when the copy ends uncancelled and stays true only if unzipping succeeds. onPostExecute
 * uses it to choose between calling onDownloadFinished and showing a toast and deleting the effect
 * folder.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.libmagi.magiCircleProgressBar;

public class PreviewDownloadTask extends AsyncTask<Void, String, Void> {
    public magiCircleProgressBar progressBar;
    public String url;
    public MagicalPreviewVideoActivity activity;
    public String fileName;
    public boolean finished;
    /**
     * Nothing in this class sets this flag; the copy loop tests it after each read.
     */
    public boolean cancelled = false;

    public PreviewDownloadTask(MagicalPreviewVideoActivity activity, magiCircleProgressBar progressBar, String url, String fileName) {
        this.progressBar = progressBar;
        this.url = url;
        this.activity = activity;
        this.fileName = fileName;
        magiAppUtil.prepareFolders();
        finished = false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // finished must be false before the worker starts, because the copy loop stops as soon as
        // it is true.
        finished = false;
        progressBar.setText("0");
    }

    @Override
    public Void doInBackground(Void... aurl) {
        try {
            // java.net.URL does not escape spaces itself, so "effect one" is sent as
            // "effect%20one".
            url = url.replace(" ", "%20");
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            // Identity encoding keeps the body uncompressed, so getContentLength matches the bytes
            // copied.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            int fileLength = connection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream(), 32 * 1024);
            OutputStream output;

            AppUtils.createDirectory(magiAppUtil.getSourceEffectDir());
            String path = magiAppUtil.getSourceEffectDir() + "/" + fileName + ".ip";
            output = new FileOutputStream(path);

            byte[] data = new byte[1024 * 1024];
            long total = 0;
            int count;

            while ((count = input.read(data)) != -1 && !finished && !cancelled) {
                total += count;
                // Because total is a long, total * 100 stays exact on large packages; 1,048,576 of
                // 3,145,728 bytes gives 104,857,600 / 3,145,728 = 33.
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            // Any end of the loop other than a cancel counts as a complete download.
            if (!cancelled) {
                finished = true;
            }
            String videoExPath;
            String ipPath;
            // Only a cancelled run reaches this branch. It removes the extracted effect folder and
            // the archive; ipPath and path name the same file.
            if (!finished) {
                videoExPath = magiAppUtil.getSourceEffectVideoExDir(fileName);
                ipPath = magiAppUtil.getSourceEffectDir() + "/" + fileName + ".ip";
                AppUtils.deleteRecursively(new File(videoExPath));
                AppUtils.deleteRecursively(new File(ipPath));
                AppUtils.deleteRecursively(new File(path));
            } else {
                // marker value: progress is not updated while unzipping
                publishProgress("unzip..99");
                ipPath = magiAppUtil.getSourceEffectDir() + "/" + fileName + ".ip";
                // Entries unpack into the effect source folder itself, next to the archive, which
                // is deleted afterwards.
                AppUtils.unzip(ipPath, magiAppUtil.getSourceEffectDir());
                AppUtils.deleteRecursively(new File(ipPath));
            }
        } catch (Exception e) {
            // A failure while connecting, copying or unzipping ends the same way as a cancel in
            // onPostExecute: a toast, then cleanup.
            finished = false;
        }
        return null;
    }


    @Override
    public void onProgressUpdate(String... progress) {
        try {
            if (!progress[0].equals("unzip..99")) {
                progressBar.setProgress(Integer.parseInt(progress[0]));
                String val = "" + progress[0];
                // Text longer than five characters is cut to its first four; whole percentages
                // from 0 to 100 stay as they are.
                if (val.length() > 5) {
                    val = val.substring(0, 4);
                }
                progressBar.setText(val);
            }
        } catch (Exception e) {
            // A value that does not parse as a whole number fills the bar.
            progressBar.setProgress(100.0F);
        }
    }


    @Override
    public void onPostExecute(Void result) {
        try {
            if (finished) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // onDownloadFinished runs on the UI thread after the bar is hidden.
                activity.onDownloadFinished();
            } else {
                Toast.makeText(activity, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
                // On failure, the effect's folder is deleted here on the UI thread and then again
                // on a FileDeleteThread.
                String folder = magiAppUtil.getSourceEffectFolder(fileName);
                AppUtils.deleteRecursively(new File(folder));
                FileDeleteThread fileDeleteThread = new FileDeleteThread(this, folder);
                fileDeleteThread.start();
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Errors in this result step are only logged.
            Log.e("xx", e.getMessage());
        }
    }
}
