/*
 * Card view that sizes itself to a nine-by-sixteen portrait shape, taking its width from the
 * height it is given.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SixteenNineCardView extends CardView {
    public SixteenNineCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int i, int i2) {
        int height = MeasureSpec.getSize(i2);
        // Width comes from the height spec's size, so a height of 1600 gives 900; it is passed to
        // the card as an exact width so that children measure against it.
        super.onMeasure(MeasureSpec.makeMeasureSpec((height * 9) / 16, MeasureSpec.EXACTLY), i2);
        setMeasuredDimension((height * 9) / 16, height);
    }
}
