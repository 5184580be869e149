/*
 * Performs the same steps as MainMusicPickClickListener: it deletes the music trim temp folder and
 * then opens the music list for a result with request code 304.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import java.io.File;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListMusicActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainMusicPickRetryClickListener implements View.OnClickListener {
    public final magiMainActivity activity;

    public MainMusicPickRetryClickListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File rootTemp = new File(magiAppUtil.getMusicTrimTempPath());
        // The temp folder is emptied before the launch, so the next trim starts from nothing.
        AppUtils.deleteRecursively(rootTemp);

        Intent trimActivity =
                new Intent(activity, magiListMusicActivity.class);
        activity.startActivityForResult(
                trimActivity, 304);
    }
}
