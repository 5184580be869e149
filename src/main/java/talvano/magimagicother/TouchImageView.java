/*
 * Scales the whole view about its pivot as two fingers pinch, multiplying the stored zoom by each
 * step's scale factor.
 */
package talvano.magimagicother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be zoomed with two fingers (1x to 4x).
 */
public class TouchImageView extends AppCompatImageView {
    public final ScaleGestureDetector scaleDetector;
    public float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after every step: zoom 3.5 times 1.2 gives 4.2, which is kept at 4.
                zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 4f));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event, so the view keeps receiving the rest of the gesture;
        // single-finger touches do nothing else.
        return true;
    }
}
