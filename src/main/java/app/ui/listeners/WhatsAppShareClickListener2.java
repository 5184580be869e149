/*
 * Shares the encoder's video to WhatsApp on click unless a video is still being created. Unlike
 * the Instagram listener, it checks nothing first. Any exception from shareVideo is reported as
 * WhatsApp not being found.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;
import app.media.util.PlaybackFlags;

/**
 * Click listener for WhatsApp share in media encoder activity.
 */
public class WhatsAppShareClickListener2 implements View.OnClickListener {
    public final magiSaveActivityMediaEncoder encoder;

    public WhatsAppShareClickListener2(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View view) {
        // PlaybackFlags.active is the same static flag the other encoder listeners check. While it
        // is true, sharing is refused.
        if (PlaybackFlags.active) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            try {
                encoder.shareVideo("com.whatsapp", encoder.videoPath);
            } catch (Exception e) {
                Toast.makeText(encoder, "WhatsApp not found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
