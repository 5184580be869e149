/*
 * Click handler that marks firstCard and firstLabel as selected against the other two card and
 * label pairs on magiListDesignSlideshowActivity. It then empties the loaded items, refreshes the
 * adapter, sets the shared PlaybackFlags.level to 1 and reloads content.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Objects;

import app.media.util.PlaybackFlags;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public final class SlideshowThemeClickListener implements View.OnClickListener {
    public final magiListDesignSlideshowActivity activity;
    public final CardView firstCard;
    public final TextView firstLabel;
    public final CardView secondCard;
    public final TextView secondLabel;
    public final CardView thirdCard;
    public final TextView thirdLabel;

    public SlideshowThemeClickListener(magiListDesignSlideshowActivity activity, CardView firstCard, TextView firstLabel, CardView secondCard, TextView secondLabel, CardView thirdCard, TextView thirdLabel) {
        this.activity = activity;
        this.firstCard = firstCard;
        this.firstLabel = firstLabel;
        this.secondCard = secondCard;
        this.secondLabel = secondLabel;
        this.thirdCard = thirdCard;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public final void onClick(View view) {
        magiListDesignSlideshowActivity activity = this.activity;
        CardView cardView = this.firstCard;
        TextView textView = this.firstLabel;
        CardView cardView2 = this.secondCard;
        TextView textView2 = this.secondLabel;
        CardView cardView3 = this.thirdCard;
        TextView textView3 = this.thirdLabel;
        Objects.requireNonNull(activity);
        // The selected pair gets a #282828 background with #ffffff text. The other two get an
        // #ebebeb background with #282828 text.
        cardView.setCardBackgroundColor(Color.parseColor("#282828"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        cardView2.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        textView2.setTextColor(Color.parseColor("#282828"));
        cardView3.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        textView3.setTextColor(Color.parseColor("#282828"));
        // Items are cleared and the adapter is notified before loadContent runs, so the list is
        // shown empty first.
        activity.loadedItems.clear();
        activity.updateAdapter();
        activity.adapter.notifyDataSetChanged();
        // The level is set before loadContent is called, so any code that reads
        // PlaybackFlags.level during that load sees 1.
        PlaybackFlags.level = 1;
        activity.loadContent();
    }
}
