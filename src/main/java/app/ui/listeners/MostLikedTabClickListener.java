package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.MagicEffectActivity;

public final class MostLikedTabClickListener implements View.OnClickListener {
    public MostLikedTabClickListener(MagicEffectActivity magicEffectActivity) {
        activity = magicEffectActivity;
    }
    @Override
    public final void onClick(View view) {
        MagicEffectActivity activity2 = activity;
        activity2.applyTabColors(false);
        activity2.likeRecycler.setVisibility(View.VISIBLE);
        activity2.trendingRecycler.setVisibility(View.GONE);
        // tabFlag makes the most-liked list reload only once after a like changes. It is set again
        // by LikeToggleClickListener.
        if (activity2.tabFlag) {
            activity2.tabFlag = false;
            activity2.loadMostLiked();
        }
    }
    public final MagicEffectActivity activity;
}
