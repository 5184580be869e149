package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class SlideshowPanelCloseListener implements View.OnClickListener {

    public final magiListDesignSlideshowActivity activity;

    public SlideshowPanelCloseListener(magiListDesignSlideshowActivity magiListDesignSlideshowActivity) {
        this.activity = magiListDesignSlideshowActivity;
    }

    @Override
    public void onClick(View v) {
        // Hides the no-internet panel, then tries loading content again.
        activity.noInternetLayout.setVisibility(View.GONE);
        activity.loadContent();
    }
}
