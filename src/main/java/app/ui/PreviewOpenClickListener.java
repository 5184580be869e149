/*
 * Handles the preview screen's direct-video button. It puts the activity into direct-video mode
 * and takes the file name from the last segment of videoUrl. It then looks for that name in
 * Downloads/MagicalVideo: a found file goes to the activity's shareVideo, otherwise the download
 * dialog is shown.
 */
package app.ui;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;

import app.ui.input.FileUtils;
import talvano.magimagicactivity.magiMagicPreviewActivity;

public final class PreviewOpenClickListener implements View.OnClickListener {
    public final magiMagicPreviewActivity activity;

    public final void onClick(View view) {
        boolean exist = false;
        magiMagicPreviewActivity imagepreviewactivity = this.activity;
        // Set first so that cancelling the download dialog makes PreviewCancelClickListener take
        // its direct-video branch.
        imagepreviewactivity.isDirectVideo = true;
        String str = imagepreviewactivity.videoUrl;
        SimpleDateFormat simpleDateFormat = FileUtils.dateFormat;
        // Example: "a/v/clip.mp4" gives "clip.mp4"; split drops trailing empty strings, so "a/v/"
        // gives "v".
        String[] split = str.split("/");
        String str2 = split[split.length - 1];
        imagepreviewactivity.videoFileName = str2;

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo");
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles can return null for an unreadable folder; an empty array is used instead,
            // and the file then counts as not found.
            for (File file2 : files != null ? files : new File[0]) {
                if (file2.getName().equals(str2)) {
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            sb.append(File.separator);
            sb.append("MagicalVideo");
            File file3 = new File(sb.toString(), imagepreviewactivity.videoFileName);
            // The file is checked again after matching in the listing; if it is gone by then,
            // neither sharing nor the dialog happens.
            if (file3.exists()) {
                imagepreviewactivity.shareVideo(file3);
                return;
            }
            return;
        }
        imagepreviewactivity.showDownloadDialog();
    }

    public PreviewOpenClickListener(magiMagicPreviewActivity imagepreviewactivity) {
        this.activity = imagepreviewactivity;
    }
}
