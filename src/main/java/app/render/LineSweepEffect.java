/*
 * Draws a rectangle outline margin pixels outside the view's edges and animates it with two
 * progress curves. Each side has a segment that grows from one corner with progress and a segment
 * that retreats toward the next corner with the faster q. A gap therefore opens and travels around
 * the frame until, at progress 1, the growing segments cover every side. The animator writes
 * progress and invalidates, and draw recomputes every point from the current view size.
 */
package app.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class LineSweepEffect extends TextEffect {

    public Paint paint2;
    public ValueAnimator sweepAnimator;
        public float strokeWidth;
        public int strokeColor = Color.BLACK;
        /**
         * Distance in pixels between each view edge and the frame line drawn beside it.
         */
        public float margin = 20;
        public PointF topLeftPoint = new PointF();
    public PointF topRightCorner = new PointF();
    /**
     * draw sets this to (w + margin, h + margin), the frame's bottom-right corner.
     */
    public PointF rightTopPoint = new PointF();
    public PointF leftBottomPoint = new PointF();

    public PointF rightMidPoint = new PointF();
    public PointF rightLowerPoint = new PointF();
    public PointF bottomMidPoint = new PointF();


    public PointF bottomRightPoint = new PointF();
    public PointF bottomLeftPoint = new PointF();
    public PointF leftMidPoint = new PointF();
    public PointF leftLowerPoint = new PointF();

    public PointF topLeftCorner = new PointF();



    public LineSweepEffect(int loopDelay, int duration, int startDelay) {
        super(loopDelay);
        this.duration = duration;
        this.startDelay = startDelay;
    }

    @Override
    public TextEffect copy() {
        // Copies only the timing values; stroke color, margin and text come from the new
        // instance's defaults and its own init.
        return new LineSweepEffect(loopDelay, duration, startDelay);
    }

    @Override
    public void init() {
        // 1.5 dp rounded to whole pixels, e.g. density 3 gives 4.5 + 0.5 = 5 px and density 2
        // gives 3 px.
        strokeWidth = (int) (1.5f * view.getContext().getResources().getDisplayMetrics().density + 0.5f);
        paint2 = new Paint();
        paint2.setColor(strokeColor);
        paint2.setStrokeWidth(strokeWidth);
        text = "New";
        view.setText(text);
        refresh();

        setFontSize(30);
        setTextColor(Color.BLACK);
        setFontAsset("Raleway Bold.ttf");
    }

    @Override
    public void measure() {
        // From here on the stroke color follows textColor, and progress 0 returns the frame to its
        // starting shape.
        paint2.setColor(textColor);
        progress = 0;
        view.invalidate();
    }

    /**
     * Frame-driven updates change nothing; progress moves only through sweepAnimator.
     */
    @Override
    public void onFrame(int frame) {

    }

    @Override
    public void draw(Canvas canvas) {
        // eased progress that runs ahead of the linear one
        float q = (float) (Math.sqrt(3.38f - (progress - 1.7f) * (progress - 1.7f)) - 0.7);
        // q is 0 at progress 0 (sqrt(0.49) - 0.7) and 1 at progress 1 (sqrt(2.89) - 0.7); at
        // progress 0.5 it is sqrt(1.94) - 0.7, about 0.69.
        int w = view.getWidth();
        int h = view.getHeight();

        topLeftCorner.x = -margin;
        topLeftCorner.y = -margin;


        topRightCorner.x = w + margin;
        topRightCorner.y = -margin;

        rightTopPoint.x = w + margin;
        rightTopPoint.y = h + margin;

        leftBottomPoint.x = -margin;
        leftBottomPoint.y = h + margin;

        // Top retreating segment: it starts at x = 0 when q is 0 and has zero length when q is 1.
        topLeftPoint.x = topRightCorner.x*q;
        topLeftPoint.y = topRightCorner.y;
        // Reaching half a stroke past the corner covers the joint where the perpendicular line's
        // butt-capped end stops.
        drawEdge(canvas, topLeftPoint, new PointF(topRightCorner.x + strokeWidth / 2f, topRightCorner.y));

        rightMidPoint.x = w + margin;
        // The right side grows down from the top-right corner with progress.
        rightMidPoint.y = (h + margin)*progress;
        drawEdge(canvas, topRightCorner, rightMidPoint);

        rightLowerPoint.x = w + margin;
        rightLowerPoint.y = (h + margin)*q;
        drawEdge(canvas, rightLowerPoint, new PointF(rightTopPoint.x, rightTopPoint.y + strokeWidth / 2f));

        // The bottom grows leftward from the bottom-right corner and reaches x = -margin at
        // progress 1.
        bottomRightPoint.x = (w + margin)*(1-progress) - margin;
        bottomRightPoint.y = h + margin;
        drawEdge(canvas, rightTopPoint, bottomRightPoint);

        bottomLeftPoint.x = (w+margin)*(1-q) - margin;
        bottomLeftPoint.y = h + margin;

        drawEdge(canvas, bottomLeftPoint, new PointF(leftBottomPoint.x - strokeWidth / 2f, leftBottomPoint.y));

        leftMidPoint.x = -margin;
        // Using h + 2*margin makes this end reach y = -margin at progress 1, closing the left
        // side.
        leftMidPoint.y = (h+2*margin)*(1-progress) - margin;
        drawEdge(canvas, leftBottomPoint, leftMidPoint);

        leftLowerPoint.x = -margin;
        leftLowerPoint.y = (h+2*margin)*(1-q) - margin;
        drawEdge(canvas, leftLowerPoint, new PointF(topLeftCorner.x, topLeftCorner.y - strokeWidth / 2f));

        // The top grows from the top-left corner; at progress 0 it already draws the short piece
        // from -margin to 0.
        bottomMidPoint.x = (w + margin)*progress;
        bottomMidPoint.y = -margin;
        drawEdge(canvas, topLeftCorner, bottomMidPoint);

    }

    public final void drawEdge(Canvas canvas, PointF p1, PointF p2) {
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint2);
    }

    @Override
    public void startAnimator() {
        // Built once and reused; duration and delay are applied again on each start, so changed
        // fields take effect.
        if (sweepAnimator == null) {
            sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
            sweepAnimator.addUpdateListener(new SweepListener());
        }
        sweepAnimator.setDuration(duration);
        sweepAnimator.setStartDelay(startDelay);
        sweepAnimator.start();
    }

    @Override
    public void stopAnimator() {
        if (sweepAnimator != null) {
            // end jumps to the final value, so the listener sets progress to 1 and the full frame
            // is drawn.
            sweepAnimator.end();
        }
    }
    public class SweepListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Values run from 0 to 1, shaped by the animator's default interpolator.
            progress = (float) valueAnimator.getAnimatedValue();
            view.invalidate();
        }
    }

}
