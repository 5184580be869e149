/*
 * Tab handler on the music list that switches to local songs. It shows the loading layout, styles
 * the first card as selected and the second as unselected, flushes the cached rows, reloads local
 * music and stops any preview that is playing.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import magic.video.maker.magicvideomaker.magiListMusicActivity;

public class MusicTabClickListener implements View.OnClickListener {
    public final magiListMusicActivity activity;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final TextView labelOne;
    public final TextView labelTwo;

    /**
     * Whichever card and label pair is passed first is drawn as the selected tab.
     */
    public MusicTabClickListener(magiListMusicActivity activity,
                                 CardView cardOne, TextView labelOne,
                                 CardView cardTwo, TextView labelTwo) {
        this.activity = activity;
        this.cardOne = cardOne;
        this.labelOne = labelOne;
        this.cardTwo = cardTwo;
        this.labelTwo = labelTwo;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.VISIBLE);

        cardOne.setCardBackgroundColor(Color.parseColor("#282828"));
        labelOne.setTextColor(Color.parseColor("#ffffff"));

        cardTwo.setCardBackgroundColor(Color.parseColor("#ffffff"));
        labelTwo.setTextColor(Color.parseColor("#282828"));

        // Clearing the recycled view pool keeps rows built for the other tab from being reused
        // with the new data.
        activity.recyclerView.getRecycledViewPool().clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadLocalMusic();
        // The player is released after the reload call, so a preview started from the old list
        // stops.
        activity.adapter.releasePlayer();
    }
}
