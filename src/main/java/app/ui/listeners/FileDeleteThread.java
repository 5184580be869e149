/*
 * Worker thread that recursively removes the given file or folder away from the thread that starts
 * it.
 */
package app.ui.listeners;

import java.io.File;

import app.media.util.AppUtils;

public class FileDeleteThread extends Thread {
    public final String path;

    public FileDeleteThread(PreviewDownloadTask caller, String path) {
        this.path = path;
    }

    @Override
    public void run() {
        AppUtils.deleteRecursively(new File(path));
    }
}
