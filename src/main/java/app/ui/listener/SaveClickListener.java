/*
 * Confirms the output name in the save dialog of MagiSaveActivity and moves the save to its next
 * step. A blank name keeps the dialog open with an error; otherwise the output file is set and any
 * existing file with that name is removed. If rendering has completed, the screen switches to its
 * second phase and MagiBackgroundService starts with the audio path, output file and save flag. If
 * a render session is still running in the foreground, it is stopped and the activity's state
 * reset.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;
import com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService;

import app.render.AnimMath;

import java.io.File;
import java.util.Objects;

import talvano.magimagicFragment.magiMagicHomeActivity;

public class SaveClickListener implements View.OnClickListener {
    public final MagiSaveActivity activity;
    public final EditText editText;
    public final Dialog dialog;

    public SaveClickListener(MagiSaveActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editText.getText().toString().isEmpty()) {
            editText.setError("Enter Files Name ");
            return;
        }
        MagiSaveActivity magiSaveActivity = activity;
        String outputDirectory = AnimMath.outputDirectory;
        StringBuilder sb = new StringBuilder();
        sb.append(editText.getText().toString());
        String str = ".mp4";
        sb.append(str);
        // The entered name plus ".mp4" inside AnimMath.outputDirectory, so "clip" becomes
        // outputDirectory/clip.mp4.
        magiSaveActivity.outputFile = new File(outputDirectory, sb.toString());

        // Deleting first means a name that already exists is overwritten rather than rejected.
        if (activity.outputFile.exists()) {
            activity.outputFile.delete();
        }
        activity.saveConfirmed = Boolean.valueOf(true);
        if (activity.renderCompleted) {
            MagiSaveActivity magiSaveActivity2 = activity;
            Boolean valueOf = Boolean.valueOf(false);
            magiSaveActivity2.renderPending = valueOf;
            // -1 is opaque white.
            activity.redLabel.setVisibility(View.INVISIBLE);
            activity.backgroundButton.setEnabled(true);
            activity.backgroundButton.setTextColor(-1);
            activity.backgroundButton.setText("Run in Background");
            activity.setSaveEnabled = valueOf;
            Objects.requireNonNull(activity);
            MagiSaveActivity.titleText.setText("Process Running (2/2) ");
            // A foreground start is used when supported; Android then expects the service to call
            // startForeground soon after starting. Both branches pass the same three extras.
            if (activity.supportsForegroundService()) {
                Intent backgroundIntent = new Intent(activity, MagiBackgroundService.class);
                backgroundIntent.putExtra("audiopath", magiMagicHomeActivity.apiUrl);
                backgroundIntent.putExtra("OutputPath", activity.outputFile);
                backgroundIntent.putExtra("setSave", activity.setSaveEnabled);
                activity.startForegroundService(backgroundIntent);
            } else {
                Intent backgroundIntent2 = new Intent(activity, MagiBackgroundService.class);
                backgroundIntent2.putExtra("audiopath", magiMagicHomeActivity.apiUrl);
                backgroundIntent2.putExtra("OutputPath", activity.outputFile);
                backgroundIntent2.putExtra("setSave", activity.setSaveEnabled);
                activity.startService(backgroundIntent2);
            }
        } else if (AnimMath.renderSession != null && !MagiSaveActivity.backgroundMode && activity.renderPending) {
            try {
                // The render stops before the flags are set and resetState runs; an exception
                // anywhere here is logged and skips the remaining steps.
                AnimMath.stopRender();
                activity.isRunning = Boolean.valueOf(true);
                activity.rendering = Boolean.valueOf(true);
                activity.startScreenshots = Boolean.valueOf(true);
                activity.resetState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In every non-empty case the dialog closes and the progress layout is shown.
        this.dialog.dismiss();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
