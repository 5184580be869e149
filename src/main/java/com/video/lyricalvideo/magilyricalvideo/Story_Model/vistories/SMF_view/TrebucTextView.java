/*
 * Text view that loads its typeface from the assets folder "fonttext" when inflated, picking a
 * regular or bold file by a styled attribute.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.render.TextViewStyleable;

@SuppressLint({"AppCompatCustomView"})
public class TrebucTextView extends TextView {
    public TrebucTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, TextViewStyleable.STYLE_IDS);
        // Index 0 of the attributes in TextViewStyleable.STYLE_IDS defaults to 0; a value of 0
        // selects trebuc.ttf and any other value selects trebucbd.ttf.
        setTypeface(Typeface.createFromAsset(context.getAssets(), obtainStyledAttributes.getInt(0, 0) == 0 ? "fonttext/trebuc.ttf" : "fonttext/trebucbd.ttf"));
        // Recycled after the single read, so the TypedArray can be reused.
        obtainStyledAttributes.recycle();
    }
}
