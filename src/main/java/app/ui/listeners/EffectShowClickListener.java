/*
 * Tab handler on the effects screen that marks the first tab as selected and swaps the lists, so
 * the trending list shows and the liked list is removed.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.MagicEffectActivity;

public final class EffectShowClickListener implements View.OnClickListener {
    public final MagicEffectActivity activity;

    public EffectShowClickListener(MagicEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MagicEffectActivity act = activity;
        act.applyTabColors(true);
        act.trendingRecycler.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
        act.likeRecycler.setVisibility(View.GONE);
    }
}
