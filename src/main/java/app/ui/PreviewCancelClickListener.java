/*
 * Cancel handler for the preview screen's download dialog, with one branch per mode chosen by
 * isDirectVideo. Each branch cancels its own running task, deletes the partial output and its
 * record through FileUtils.deleteVideoRecord, resets the progress text and bar to zero, and
 * dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.ui.input.FileUtils;
import talvano.magimagicactivity.magiMagicPreviewActivity;

public final class PreviewCancelClickListener implements View.OnClickListener {
    public final magiMagicPreviewActivity activity;

    public final void onClick(View view) {
        magiMagicPreviewActivity imagepreviewactivity = this.activity;
        if (imagepreviewactivity.isDirectVideo) {
            AsyncTask asyncTask = imagepreviewactivity.downloadVideoTask;
            // Cancels only when a task exists and is not already cancelled; cancel(true) also
            // interrupts the worker thread if it is running.
            if (!(asyncTask == null || asyncTask.isCancelled())) {
                imagepreviewactivity.downloadVideoTask.cancel(true);
            }
            // The direct-video output is saveDirectory/videoFileName, where the name is the last
            // URL segment set by PreviewOpenClickListener.
            File file = new File(imagepreviewactivity.saveDirectory, imagepreviewactivity.videoFileName);
            if (file.exists()) {
                file.delete();
                FileUtils.deleteVideoRecord(imagepreviewactivity, file.getAbsolutePath());
            }
            // This branch expects progressText, progressBar and downloadDialog to be set already.
            imagepreviewactivity.progressText.setText("0");
            imagepreviewactivity.progressBar.setProgress(0);
            Dialog dialog = imagepreviewactivity.downloadDialog;
            dialog.dismiss();
            return;
        }
        // Zip mode: extractedDir is the folder path PreviewDownloadClickListener built before
        // showing the dialog, and it can still be null.
        AsyncTask asyncTask2 = imagepreviewactivity.downloadZipTask;
        if (!(asyncTask2 == null || asyncTask2.isCancelled())) {
            imagepreviewactivity.downloadZipTask.cancel(true);
        }
        File file2 = imagepreviewactivity.extractedDir;
        if (file2 != null && file2.exists()) {
            imagepreviewactivity.extractedDir.delete();
            FileUtils.deleteVideoRecord(imagepreviewactivity, imagepreviewactivity.extractedDir.getAbsolutePath());
        }
        // Each view and the dialog is null-checked here, so any that were never created are
        // skipped.
        TextView textView = imagepreviewactivity.progressText;
        if (textView != null) {
            textView.setText("0");
        }
        ProgressBar progressBar = imagepreviewactivity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        Dialog dialog2 = imagepreviewactivity.downloadDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    public PreviewCancelClickListener(magiMagicPreviewActivity imagepreviewactivity) {
        this.activity = imagepreviewactivity;
    }
}
