/*
 * Share button handler on magiSaveActivityMediaEncoder. It sends the encoded video through the
 * system chooser with the app name as subject and, as text, a store listing link that ends in this
 * package's name.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class MoreClickListener implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public MoreClickListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder; 
    }

    @Override
    public void onClick(View view) {
        // While the static active flag is set, the video is treated as still being created and the
        // tap only shows a wait toast.
        if (PlaybackFlags.active) {
            Toast.makeText(this.encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", this.encoder.getString(R.string.app_name));
            StringBuilder shareText = new StringBuilder();
            shareText.append("Create Amazing Videos using this app:\nhttps://play.google.com/store/apps/details?id=");
            shareText.append(this.encoder.getPackageName());
            intent.putExtra("android.intent.extra.TEXT", shareText.toString());
            // The file at videoPath is exposed as a content URI through the FileProvider whose
            // authority is the package name plus ".fileprovider". getUriForFile throws
            // IllegalArgumentException for a path outside that provider's roots, and the catch
            // below logs that exception.
            Uri contentUri = FileProvider.getUriForFile(this.encoder, this.encoder.getPackageName() + ".fileprovider", new File(this.encoder.videoPath));
            intent.putExtra("android.intent.extra.STREAM", contentUri);
            this.encoder.startActivity(Intent.createChooser(intent, "Share via"));
        }
        catch (Exception exception) {
            Log.d("xxx", exception.getMessage());
        }
    }
}
