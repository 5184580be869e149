/*
 * Downloads one effect archive into the source effect folder, unpacks it there and reports the
 * outcome to the activity that started the task. doInBackground streams the bytes and publishes
 * percent strings, which onProgressUpdate shows on the square bar and the text view. It then
 * either unzips the archive or cleans up. The success and cancelled flags are shared by
 * cancelDownload on the UI thread, the copy loop and onPostExecute. On success, onPostExecute
 * sends a download update and finishes the activity with RESULT_OK; on failure it shows a toast,
 * deletes the effect folder and finishes with RESULT_CANCELED.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiDownloadIpFileActivity;
import magic.video.maker.magicvideomaker.magisquareprogress.magiSquareProgressBar;

public class DownloadIpTask extends AsyncTask<Void, String, Void> {
    public String url;
    public magiDownloadIpFileActivity activity;
    /**
     * Stays false through the copy loop and becomes true only after a full copy that was not
     * cancelled; onPostExecute branches on it.
     */
    public boolean success;
    public magiSquareProgressBar progressBar;
    /**
     * Set only by cancelDownload; the copy loop checks it on every chunk, and it keeps success
     * from being set afterwards.
     */
    public boolean cancelled = false;
    public String parentLink;
    public TextView progressText;


    public DownloadIpTask(magiDownloadIpFileActivity context, magiSquareProgressBar mProgressBar, TextView pText, String dowURL, String _parentLink) {
        progressBar = mProgressBar;
        url = dowURL;
        activity = context;
        parentLink = _parentLink;
        progressText = pText;

        magiAppUtil.prepareFolders();
        success = false;
    }


    public void cancelDownload() {
        success = false;
        cancelled = true;
        // The flags are set first so the loop exits at its next check; after cancel(true),
        // AsyncTask calls onCancelled instead of onPostExecute.
        this.cancel(true); // stop async task
    }

    //this will update UI
    @Override
    public void onProgressUpdate(String... progress) {
        try {
            // The "unzip..99" marker is published before unpacking and leaves the bar where it
            // was, while the text reads "unzip..99%"; any other value that fails to parse sends
            // the bar to 100 through the catch.
            if (!progress[0].equals("unzip..99")) {
                int progressint = Integer.parseInt(progress[0]);
                progressBar.setProgress(progressint);
            }
        } catch (Exception e) {
            Log.e("onProgressUpdate: ", e.toString());
            progressBar.setProgress(100);
        }
        progressText.setText(progress[0] + "%");
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        success = false;
    }


    @Override
    public Void doInBackground(Void... voids) {
        try {
            // Spaces are escaped as %20 because URL does not encode them; for example "a b.ip"
            // becomes "a%20b.ip".
            url = url.replace(" ", "%20");
            URL urlTemp = new URL(url);
            URLConnection connection = urlTemp.openConnection();
            // Identity encoding keeps getContentLength equal to the number of bytes read below, so
            // the percentages end at 100.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();

            BufferedInputStream input = new BufferedInputStream(urlTemp.openStream(), 8192 * 4);
            AppUtils.createDirectory(magiAppUtil.getSourceEffectDir());
            String fullPath = magiAppUtil.getSourceEffectDir() + "/" + parentLink + ".ip";

            FileOutputStream output = new FileOutputStream(fullPath);



            byte data[] = new byte[1024 * 1024];
            long total = 0;
            int count;
            // Reads up to 1 MB per pass and stops at end of stream or as soon as cancelled is set.
            while ((count = input.read(data)) != -1 && !success && !cancelled) {
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }


            output.flush();
            output.close();
            input.close();

            // A cancelled download keeps success false, so its partial file goes down the cleanup
            // branch.
            if (!cancelled) success = true;


            if (success) {
                publishProgress("unzip..99");
                String zipFilePath = magiAppUtil.getSourceEffectDir() + "/" + parentLink + ".ip";
                String destFolder = magiAppUtil.getSourceEffectDir();
                // Unpacks into the effect directory itself, then deletes the archive so only the
                // extracted files remain.
                AppUtils.unzip(zipFilePath, destFolder);
                AppUtils.deleteRecursively(new File(zipFilePath));
            } else {
                AppUtils.deleteRecursively(new File(magiAppUtil.getSourceEffectFolder(parentLink)));
                AppUtils.deleteRecursively(new File(fullPath));
            }

        } catch (Exception e) {
            // Any failure while connecting, copying or unzipping lands here, so onPostExecute
            // takes its failure branch.
            success = false;
        }
        return null;
    }



    @Override
    public void onPostExecute(Void result) {
        try {
            if (success) {
                // Reports the finished download of parentLink to the server on its own task; its
                // result is not awaited.
                UpdateDownloadTask downloadTaskCountUpdate = new UpdateDownloadTask(parentLink);
                downloadTaskCountUpdate.execute();

                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                intent.putExtra("parent_link", parentLink);
                activity.finish();

            } else {
                Toast.makeText(activity, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
                String filePathToBeDeleted = magiAppUtil.getSourceEffectFolder(parentLink);
                // The same folder is deleted here on the UI thread and again by FileDeleteThread
                // on a background thread.
                AppUtils.deleteRecursively(new File(filePathToBeDeleted));


                FileDeleteThread fileDeleteThread = new FileDeleteThread(this, filePathToBeDeleted);
                fileDeleteThread.start();

                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();

            }

        } catch (Exception e) {
            Log.e("xx", e.getMessage());
        }
    }



}
