/*
 * Style tab handler for the slideshow design list. It paints the first card dark with a white
 * label and the other two light with dark labels, empties the loaded items, refreshes the adapter,
 * sets the shared playback level to 3 and loads the content again.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class SlideshowStyleClickListener implements View.OnClickListener {

    public final magiListDesignSlideshowActivity activity;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final CardView cardThree;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * The cards and labels come in pairs, and the pair passed first is the one drawn as selected.
     */
    public SlideshowStyleClickListener(magiListDesignSlideshowActivity activity,
                                       CardView cardOne, TextView labelOne,
                                       CardView cardTwo, TextView labelTwo,
                                       CardView cardThree, TextView labelThree) {
        this.activity = activity;
        this.cardOne = cardOne;
        this.labelOne = labelOne;
        this.cardTwo = cardTwo;
        this.labelTwo = labelTwo;
        this.cardThree = cardThree;
        this.labelThree = labelThree;
    }

    @Override
    public void onClick(View v) {
        cardOne.setCardBackgroundColor(Color.parseColor("#282828"));
        labelOne.setTextColor(Color.parseColor("#ffffff"));

        cardTwo.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        labelTwo.setTextColor(Color.parseColor("#282828"));

        cardThree.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        labelThree.setTextColor(Color.parseColor("#282828"));

        // Old items are cleared and the adapter is updated before loadContent runs, so the list
        // drops its previous entries first.
        activity.loadedItems.clear();
        activity.updateAdapter();

        activity.adapter.notifyDataSetChanged();
        // The level is written before loadContent is called.
        PlaybackFlags.level = 3;
        activity.loadContent();
    }
}
