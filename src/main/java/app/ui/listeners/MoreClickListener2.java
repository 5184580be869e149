package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class MoreClickListener2 implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public MoreClickListener2(magiSaveActivityMediaEncoder magiSaveActivityMediaEncoder) {

        this.encoder = magiSaveActivityMediaEncoder;
    }

    @Override
    public void onClick(View v) {
        // While PlaybackFlags.active is set, only a wait message is shown.
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("video/*");
                i.putExtra(Intent.EXTRA_SUBJECT, encoder.getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "Create Amazing Videos using this app:\nhttps://play.google.com/store/apps/details?id=" + encoder.getPackageName());
                // The authority must be the package name plus .fileprovider and match the declared
                // provider. Otherwise getUriForFile throws and the catch below only logs it.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(encoder, encoder.getPackageName() + ".fileprovider", new File(encoder.videoPath)));
                encoder.startActivity(Intent.createChooser(i, "Share via"));
            } catch (Exception localException) {
                Log.d("xxx", localException.getMessage());
            }
        }
    }
}
