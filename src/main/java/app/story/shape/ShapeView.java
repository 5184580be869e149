/*
 * A view whose visible content is a BlinkGlowEffect's bitmap, stretched over the view's bounds
 * after the children are drawn. attachAnimation points the effect at this view and gives it a fill
 * paint in the chosen color with CLEAR transfer mode and a fresh path, all before calling its
 * init. onFrame then drives the effect frame by frame until its duration passes, hiding the view
 * after that and showing it again at frame 0. Selection and setDuration do nothing here, and
 * getTotalDuration reports zero.
 */
package app.story.shape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.story.base.MojoView;
import app.render.BlinkGlowEffect;

@SuppressLint({"AppCompatCustomView"})
public class ShapeView extends MojoView {

    // Null until attachAnimation; every hook skips its work while it is null.
    public BlinkGlowEffect animation;
    public int color;
    // Set only on a layout pass that happens after an effect is attached, so the one reset runs on
    // the first such pass.
    public boolean laidOut;

    public ShapeView(Context context) {
        super(context);
    }

    @Override
    public void deselect() {
    }

    // Past the effect's duration the view is hidden and no frame is applied. Frame 0 resets the
    // effect and makes the view visible again.
    @Override
    public void onFrame(int i) {
        if (this.animation != null) {
            if (i == 0) {
                this.animation.reset();
                this.animation.view.setVisibility(View.VISIBLE);
            } else if (i > this.animation.duration) {
                this.animation.view.setVisibility(View.GONE);
                return;
            }
            this.animation.applyFrame(i);
        }
    }

    @Override
    public void select() {
    }

    @Override
    public void pauseAnimation() {
        if (this.animation != null) {
            this.animation.reset();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.animation != null) {
            Log.d("lplplp", "g35 bitmap  " + this.animation.bitmap.getWidth());
            // The source is the whole bitmap and the destination is the view's size, so the bitmap
            // is scaled to fit whatever its aspect ratio.
            canvas.drawBitmap(this.animation.bitmap, new Rect(0, 0, this.animation.bitmap.getWidth(), this.animation.bitmap.getHeight()), new Rect(0, 0, this.animation.view.getWidth(), this.animation.view.getHeight()), null);
        }
    }

    @Override
    public void startAnimation() {
        if (this.animation != null) {
            this.animation.reset();
            this.animation.start();
        }
    }

    @Override
    public void cancelAnimation() {
        if (this.animation != null) {
            this.animation.stop();
        }
    }

    @Override
    public int getTotalDuration() {
        // Reports zero even when an effect is attached.
        return 0;
    }

    public void attachAnimation(BlinkGlowEffect effect, int i) {
        this.animation = effect;
        this.color = i;
        this.animation.view = this;
        int i2 = this.color;
        this.animation.color = i2;
        this.animation.paint = new Paint();
        this.animation.paint.setAntiAlias(true);
        this.animation.paint.setDither(true);
        this.animation.paint.setStyle(Paint.Style.FILL);
        this.animation.paint.setStrokeJoin(Paint.Join.ROUND);
        this.animation.paint.setStrokeCap(Paint.Cap.ROUND);
        this.animation.paint.setColor(i2);
        // With CLEAR mode, whatever the effect draws with this paint erases pixels to transparent
        // on the canvas it draws into.
        this.animation.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.animation.path = new Path();
        // init runs last, after view, color, paint and path are set.
        this.animation.init();
    }

    @Override
    public void setDuration(int i) {
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.animation != null && !this.laidOut) {
            this.laidOut = true;
            // Resets the effect once its view has been laid out.
            this.animation.reset();
        }
    }
}
