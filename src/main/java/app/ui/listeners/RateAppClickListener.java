package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;
    public RateAppClickListener(magiListDesignSlideshowActivity magiListDesignSlideshowActivity) {
        this.activity = magiListDesignSlideshowActivity;
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as no app that can handle the view intent, is swallowed and the click
        // does nothing.
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            // Opens the store listing for this app's own package name.
            localIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +  activity.getPackageName()));
            activity.startActivity(localIntent);
            return;
        } catch (Exception localException) {
            return;
        }

    }
}
