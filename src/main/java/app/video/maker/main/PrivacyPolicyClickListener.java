/*
 * Click listener for a settings card that asks the system to open a fixed web page for viewing. It
 * keeps the activity it was built with so that it can start that page.
 */
package app.video.maker.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

/**
 * Settings card: opens the privacy policy page (same address as the drawer's entry).
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;

    public PrivacyPolicyClickListener(magiListDesignSlideshowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no installed app can handle the view intent, startActivity throws. The exception is
        // caught, so the tap does nothing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")));
        } catch (Exception e) {
        }
    }
}
