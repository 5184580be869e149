/*
 * Click handler for a three-way theme choice on magiListDesignSlideshowActivity. It gives the
 * first card a dark background and white text, and the other two a light background and dark text.
 * It then empties the activity's loadedItems, refreshes the adapter, sets PlaybackFlags.level to 2
 * and calls loadContent.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class ColorThemeClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;
    public final CardView firstCard;
    public final TextView firstLabel;
    public final CardView secondCard;
    public final TextView secondLabel;
    public final CardView thirdCard;
    public final TextView thirdLabel;

    public ColorThemeClickListener(magiListDesignSlideshowActivity magiListDesignSlideshowActivity, CardView cardTheme, TextView textTheme, CardView cardTheme2, TextView textTheme2, CardView cardTheme3, TextView textTheme3) {
        activity = magiListDesignSlideshowActivity;
        firstCard = cardTheme;
        firstLabel = textTheme;
        secondCard = cardTheme2;
        secondLabel = textTheme2;
        thirdCard = cardTheme3;
        thirdLabel = textTheme3;
    }

    @Override
    public void onClick(View v) {
        // The styling does not depend on the clicked view v: the first card and label always get
        // "#282828" and white, and the other two get "#ebebeb" and "#282828".
        this.firstCard.setCardBackgroundColor(Color.parseColor("#282828"));
        this.firstLabel.setTextColor(Color.parseColor("#ffffff"));
        this.secondCard.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        this.secondLabel.setTextColor(Color.parseColor("#282828"));
        this.thirdCard.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        this.thirdLabel.setTextColor(Color.parseColor("#282828"));
        // The list is cleared and the adapter notified first, so the adapter shows the emptied
        // list before the level switches and loadContent runs.
        this.activity.loadedItems.clear();
        this.activity.updateAdapter();
        this.activity.adapter.notifyDataSetChanged();
        // level is a static field, so the value 2 stays for every later reader until other code
        // changes it.
        PlaybackFlags.level = 2;
        this.activity.loadContent();
    }
}
