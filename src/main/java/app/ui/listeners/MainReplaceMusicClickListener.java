/*
 * Builds and runs two FFmpeg commands that replace the template video's sound. The first copies
 * the template's first musicDuration seconds into trim_audio.mp4. The second muxes that file with
 * the chosen effect sound into add_audio.mp4, at the size held in SelectionState. A progress
 * dialog appears unless the activity is finishing, and the list goes to runFfmpegCommands starting
 * at index 0.
 */
package app.ui.listeners;

import android.view.View;

import java.util.ArrayList;

import app.render.AnimMath;
import util.CommandStringBuilder;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainReplaceMusicClickListener implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainReplaceMusicClickListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteMusicButton.setVisibility(View.GONE);
        activity.musicNameText.setText("Replace music");

        final String inputFile = magiAppUtil.getVideoTemplePath();
        final String outputFile1 = magiAppUtil.getOutTempVideoFilePath("trim_audio.mp4");
        final String outputFile2 = magiAppUtil.getOutTempVideoFilePath("add_audio.mp4");
        final String audioFile = magiAppUtil.getSourceEffectSoundPath(SelectionState.label);
        // selectedCount is divided by 1000 into seconds for -t; for example 15000 becomes 15.0.
        final float musicDuration = SelectionState.selectedCount / 1000.0f;


        String trimRequest = CommandStringBuilder.buildTrimCommand("-ss 0:0:0 -i ", inputFile, " -t ")
                .append(musicDuration).append(" -c copy ").append(outputFile1).toString();


        String[] addAudioRequest = new String[]{
                "-i",
                outputFile1,
                "-i",
                audioFile,
                "-codec",
                "copy",
                "-shortest",
                "-s",
                SelectionState.cursor + "x" + SelectionState.total,
                outputFile2
        };

        // Splitting on single spaces means no path may contain a space, or it would become two
        // arguments.
        final String[] cmd1 = trimRequest.split(" ");

        final ArrayList listCommand = new ArrayList<String[]>();
        listCommand.add(cmd1);
        listCommand.add(addAudioRequest);


        if (!activity.isFinishing()) {
            AnimMath.showProgress(activity, "Creating..");
        }
        activity.runFfmpegCommands(0, listCommand, outputFile2);
    }
}
