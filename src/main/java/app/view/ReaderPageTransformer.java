/*
 * ViewPager transformer whose effect is chosen by the constructor value. It applies either a
 * Y-axis rotation or one of three combined scale, fade and slide effects, all driven by the page
 * position. In that position, 0 is centred, -1 is one page left and 1 is one page right. Any other
 * value leaves pages untouched.
 */
package app.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReaderPageTransformer implements ViewPager.PageTransformer{
    public final int transformType;

    public ReaderPageTransformer(int type){
        this.transformType = type;
    }

    @Override
    public void transformPage(View view, float position) {
        float alpha = 1f;
        float translateX = 0f;
        float scale;

        // The type is an enum value stored as ordinal + 1; cases 0 to 3 are the ordinals and any
        // other value leaves the view untouched.
        switch (transformType - 1){
            case 0:
                // Only rotates the page around the Y axis
                view.setRotationY(position * -30f);
                // Returning here skips the shared setters, so alpha, scale and translation keep
                // their earlier values. The rotation is -30 degrees times the position, so 0.5
                // gives -15 degrees.
                return;

            case 3:
                // Applies only strictly between -1 and 0. For example, -0.5 gives scale 0.925,
                // alpha 0.5 and translateX of half the width. That shift exactly cancels the
                // pager's own offset, so the page stays centred while it shrinks and fades. Alpha
                // never drops below 0.35. Other positions get scale 1, alpha 1 and no shift.
                if (!(position >= 0f) && !(position <= -1f)) {
                    scale = Math.abs(Math.abs(position) - 1f) * 0.14999998f + 0.85f;
                    alpha = Math.max(0.35f, 1f - Math.abs(position));
                    float minOffset = -view.getWidth();
                    float horizontalOffset = position * minOffset;
                    if (!(horizontalOffset <= minOffset)) {
                        translateX = horizontalOffset;
                    }
                } else {
                    scale = 1f;
                }
                break;

            case 1:
                // Applies only strictly between 0 and 1. For example, 0.4 gives scale 0.9, alpha
                // 0.6 and translateX of -0.4 times the width, which holds the incoming page at the
                // centre. Other positions are reset to full size.
                if (!(position <= 0f) && !(position >= 1f)) {
                    scale = (1f - Math.abs(position)) * 0.25f + 0.75f;
                    translateX = view.getWidth() * -position;
                    alpha = 1f - position;
                } else {
                    scale = 1f;
                }
                break;

            case 2:
                // Covers -1 to 1 inclusive. Scale never falls below 0.85, and alpha goes from 0.5
                // at that floor up to 1 at full size. For example, 0.1 gives scale 0.9 and alpha
                // about 0.67. Each margin is the part of a side lost to scaling, halved.
                if (!(position < -1f) && !(position > 1f)) {
                    scale = Math.max(0.85f, 1f - Math.abs(position));
                    float verticalMargin = view.getHeight() * (1f - scale) / 2f;
                    float horizontalMargin = view.getWidth() * (1f - scale) / 2f;
                    // For positions at or right of centre, the shift is half the height margin
                    // minus the width margin. Positions left of centre get the mirrored value.
                    translateX = position >= 0f ? verticalMargin / 2f - horizontalMargin
                            : horizontalMargin - verticalMargin / 2f;
                    alpha = (scale - 0.85f) / 0.14999998f * 0.5f + 0.5f;
                } else {
                    scale = 1f;
                }
                break;

            // Unknown types leave the page as it is. Cases 1 to 3 break out instead and always set
            // alpha, translation and scale below. So a page outside their range is reset to alpha
            // 1, no shift and scale 1.
            default:
                return;
        }

        // Set alpha to fragment (page)
        view.setAlpha(alpha);
        // Set translationX to fragment (page)
        view.setTranslationX(translateX);
        // Scale fragment (page)
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
