// Stand-in for Android-SpinKit's com.github.ybq.android.spinkit.style.DoubleBounce: two circles pulsing in opposite phase.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {

    @Override
    protected long getDuration() {
        return 2000;
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 2; i++) {
            // scale goes 0 -> 1 -> 0 over one cycle; the second circle runs half a cycle behind
            float f = (fraction + i * 0.5f) % 1f;
            float scale = f < 0.5f ? f * 2f : (1f - f) * 2f;
            paint.setAlpha(alpha * 6 / 10);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius * scale, paint);
        }
        paint.setAlpha(alpha);
    }
}
