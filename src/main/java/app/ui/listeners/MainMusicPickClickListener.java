/*
 * Clears the music trim temp folder and then opens the music list for a result with request code
 * 304.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import java.io.File;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListMusicActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class MainMusicPickClickListener implements View.OnClickListener {

    public final magiMainActivity activity;

    public MainMusicPickClickListener(magiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File rootTemp = new File(magiAppUtil.getMusicTrimTempPath());
        // The delete runs before startActivityForResult, so anything an earlier trim left in that
        // folder is gone before the picker opens.
        AppUtils.deleteRecursively(rootTemp);

        Intent trimActivity = new Intent(activity, magiListMusicActivity.class);
        activity.startActivityForResult(trimActivity, 304);
    }
}
