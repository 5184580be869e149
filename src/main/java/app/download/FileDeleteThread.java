/*
 * Holds one path and removes it recursively when started; the DownloadIpTask passed in is not
 * stored, so only the path matters.
 */
package app.download;

import java.io.File;

import app.media.util.AppUtils;

/*
         * Deletes a directory on a background thread
         */
public class FileDeleteThread extends Thread {
    public final String filePath;
    public FileDeleteThread(DownloadIpTask downloadIpTask, String filePath) {
        super();
        this.filePath = filePath;
    }

    @Override
    public void run() {
        AppUtils.deleteRecursively(new File(filePath));
    }
}
