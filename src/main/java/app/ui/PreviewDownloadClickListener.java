/*
 * Handles the preview screen's template button. It builds a local folder path from the temp
 * folder, the app name and the zip name in app.shareText. If the folder is missing, it shows the
 * download dialog. Otherwise it counts the folder's img_ files, records the folder and background
 * video URI in shared state, and opens one of two maker activities depending on FileUtils.count.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.net.URL;
import java.util.Objects;

import app.ui.input.FileUtils;
import talvano.magimagicactivity.MagicStatusMakerMVActivity;
import talvano.magimagicactivity.magiMagicMakerActivity;
import talvano.magimagicactivity.magiMagicPreviewActivity;

public final class PreviewDownloadClickListener implements View.OnClickListener {
    public final magiMagicPreviewActivity activity;

    public final void onClick(View view) {
        magiMagicPreviewActivity imagepreviewactivity = this.activity;
        Objects.requireNonNull(imagepreviewactivity);
        try {
            imagepreviewactivity.isDirectVideo = false;
            // shareText must be a valid URL; a malformed one or a failed connect falls into the
            // empty catch, and the click then does nothing visible.
            URL url = new URL(imagepreviewactivity.app.shareText);
            url.openConnection().connect();
            StringBuilder sb = new StringBuilder();
            // No separator is added after the temp path. Example: temp path "/t/", app name "A"
            // and a file name "pack.zip" give "/t/A/pack", or "/t/A/pack/pack" when
            // FileUtils.count is 1.
            sb.append(FileUtils.getTempFolderPath(imagepreviewactivity));
            sb.append(imagepreviewactivity.app.appName);
            sb.append(File.separator);
            sb.append(magiMagicPreviewActivity.getFileNameFromUrl(url).replace(".zip", ""));
            if (FileUtils.count == 1) {
                sb.append(File.separator);
                sb.append(magiMagicPreviewActivity.getFileNameFromUrl(url).replace(".zip", ""));
            }
            imagepreviewactivity.app.downloadUrl = sb.toString();
            imagepreviewactivity.extractedDir = new File(sb.toString());
            if (!new File(sb.toString()).exists()) {
                // isDirectVideo was set false at the top, so a missing folder always leads to
                // showDownloadDialog here.
                if (!imagepreviewactivity.isDirectVideo) {
                    imagepreviewactivity.showDownloadDialog();
                    return;
                }
                return;
            }
            // listFiles returns null for an unreadable folder; the loop would then throw into the
            // empty catch.
            File[] listFiles = new File(imagepreviewactivity.extractedDir + "/").listFiles();
            // sharedIndex is a static counter reset here; files img_1.png, img_2.png and audio.mp3
            // leave it at 2, which becomes app.columnCount in count 1 mode.
            magiMagicPreviewActivity.sharedIndex = 0;
            for (File file : listFiles) {
                if (file.getName().startsWith("img_")) {
                    magiMagicPreviewActivity.sharedIndex++;
                }
            }
            if (FileUtils.count == 1) {
                imagepreviewactivity.app.columnCount = magiMagicPreviewActivity.sharedIndex;
            }
            imagepreviewactivity.app.currentFolder = imagepreviewactivity.extractedDir.getAbsolutePath();
            // Only the URI is built; whether background_video.mp4 exists in the folder is not
            // checked here.
            magiMagicPreviewActivity.generatedVideoUri = Uri.parse(imagepreviewactivity.extractedDir + "/background_video.mp4");
            // Count 1 opens MagicStatusMakerMVActivity and any other value opens
            // magiMagicMakerActivity, matching the nested or flat path built above.
            if (FileUtils.count == 1) {
                imagepreviewactivity.startActivity(new Intent(imagepreviewactivity, MagicStatusMakerMVActivity.class));
            } else {
                imagepreviewactivity.startActivity(new Intent(imagepreviewactivity, magiMagicMakerActivity.class));
            }
        } catch (Exception e) {
        }
    }

    public PreviewDownloadClickListener(magiMagicPreviewActivity imagepreviewactivity) {
        this.activity = imagepreviewactivity;
    }
}
