/*
 * Lets the user zoom and pan the picture of an ImageView that is placed through an image matrix.
 * update fits the drawable into the padded view by scaleType, storing the fit in baseMatrix and
 * clearing transformMatrix. GestureListener, handed to TouchGestureHandler, post-scales
 * transformMatrix about the gesture's focus point, and FlingRunnable post-translates it frame by
 * frame from an OverScroller. After each change applyMatrix pulls the picture back to centred or
 * edge-aligned, records which edges are reached, and sets the base matrix followed by the user
 * matrix on the view. update runs again on each change of bounds or scale type, so these discard
 * the user's zoom and pan.
 */
package app.render;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Pinch zoom, drag and fling for an ImageView drawn through an image matrix. The base matrix fits
 * the drawable by scaleType; transformMatrix holds the user's zoom and pan on top of it.
 */
public class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    /**
     * Scratch matrix that getDrawMatrix refills and returns; the same instance comes back on every
     * call, so a caller must not keep it across calls.
     */
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    /**
     * Buffer for the nine values read by getScale.
     */
    public final float[] matrixValues = new float[9];
    public TouchGestureHandler gestureHandler;
    public AnimationRunner animationRunner;
    public FlingRunnable flingRunnable;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * When false, onTouch declines every event, so the view falls back to its own touch handling.
     */
    public boolean zoomEnabled = true;
    public boolean allowParentInterceptOnEdge = true;
    public boolean blockParentIntercept = false;
    // 0 left edge reached, 1 right edge reached, 2 both (image fits), -1 neither
    public int horizontalScrollEdge = 2;
    /**
     * Same codes as horizontalScrollEdge, with 0 for the top edge and 1 for the bottom.
     */
    public int verticalScrollEdge = 2;
    /**
     * Zoom bounds checked by GestureListener.onScale against the user matrix alone, so 1.0 means
     * the base fit with no extra zoom.
     */
    public float minScale = 1.0f;
    public float maxScale = 3.0f;

    public ImageZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        this.gestureHandler = new TouchGestureHandler(imageView.getContext(), new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable there is nothing to zoom, so the event is left to the view.
        if (!zoomEnabled || imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent gets the gesture back only at an edge, see TouchGestureHandler.
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // A new touch stops any fling in progress so the finger takes over the picture's
            // position at once.
            if (flingRunnable != null) {
                flingRunnable.cancel();
                flingRunnable = null;
            }
        }
        // Every event goes to the scale detector first and then to the handler; returning true
        // keeps the rest of the gesture coming to this listener.
        gestureHandler.scaleDetector.onTouchEvent(event);
        gestureHandler.onTouchEventInternal(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits; a layout pass with identical bounds keeps the
        // user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null, MATRIX and the current type are ignored; update would treat any type it does not
        // list like FIT_CENTER.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /**
     * Recomputes the base matrix for the current drawable and drops the user's zoom and pan.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        transformMatrix.reset();
        if (drawable != null) {
            float viewWidth = getImageViewWidth(imageView);
            float viewHeight = getImageViewHeight(imageView);
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Zero or missing sizes (drawables with no intrinsic size report -1) leave baseMatrix
            // at identity.
            if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
                float widthScale = viewWidth / drawableWidth;
                float heightScale = viewHeight / drawableHeight;
                if (scaleType == ImageView.ScaleType.CENTER) {
                    // CENTER keeps the drawable at its natural size and centres it; a 200x100
                    // drawable in a 400x400 view is shifted by (100, 150).
                    baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                    // The larger ratio makes the picture cover the view: 200x100 in 400x400 gives
                    // ratios 2 and 4, so scale 4 and an 800x400 picture shifted by (-200, 0).
                    float scale = Math.max(widthScale, heightScale);
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    // CENTER_INSIDE never enlarges: the scale is capped at 1, so a small drawable
                    // stays at its natural size and is only centred.
                    float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                    // FIT_XY scales each axis on its own, so the aspect ratio can change.
                    baseMatrix.setScale(widthScale, heightScale);
                } else {
                    RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                    RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                    // FIT_START and FIT_END map to the matching ScaleToFit values; FIT_CENTER and
                    // any other type fall to CENTER.
                    Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                            : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                    baseMatrix.setRectToRect(src, dst, fit);
                }
            }
        }
        // Runs even without a drawable, so the view always receives the reset matrix.
        applyMatrix();
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fit, so zoom and pan act in view
        // coordinates.
        drawMatrix.postConcat(transformMatrix);
        return drawMatrix;
    }

    public float getScale() {
        transformMatrix.getValues(matrixValues);
        // Scale from the first column of the user matrix, sqrt(MSCALE_X^2 + MSKEW_Y^2); with only
        // scales and translations applied it equals MSCALE_X.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The drawable's bounds after base and user matrices, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic bounds mapped through both matrices give where the picture lies in the
        // view.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the picture covering the view where it can, records which edges are reached, then
     * shows the result.
     */
    public void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = getImageViewWidth(imageView);
            float viewHeight = getImageViewHeight(imageView);
            float dx = 0;
            float dy = 0;
            // A picture no taller than the view is centred: height 300 in a 400 view with top at
            // 20 gets dy = 50 - 20 = 30.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
                verticalScrollEdge = 2;
            } else if (rect.top > 0) {
                dy = -rect.top;
                verticalScrollEdge = 0;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
                verticalScrollEdge = 1;
            } else {
                verticalScrollEdge = -1;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
                horizontalScrollEdge = 2;
            } else if (rect.left > 0) {
                dx = -rect.left;
                horizontalScrollEdge = 0;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
                horizontalScrollEdge = 1;
            } else {
                horizontalScrollEdge = -1;
            }
            // The correction is folded into the user matrix, so later zoom and pan start from the
            // corrected position.
            transformMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Content width inside the padding, the space the base matrix fits into; the height below
     * works the same way.
     */
    public int getImageViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getImageViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    public class GestureListener implements GestureCallback {
        public final ImageZoomAttacher outer = ImageZoomAttacher.this;

        public void onScale(float scaleFactor, float focusX, float focusY) {
            float scale = getScale();
            // Scaling is applied inside the range, and outside it only toward the range: at scale
            // 3 with maxScale 3 a factor of 1.1 is ignored but 0.9 is applied. The factor is not
            // clamped, so 2.9 times 1.1 ends at 3.19.
            if ((scale < maxScale || scaleFactor < 1f) && (scale > minScale || scaleFactor > 1f)) {
                transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                // applyMatrix follows because scaling about the focus point can open gaps at the
                // edges or shift a small picture off centre.
                applyMatrix();
            }
        }
    }

    public class FlingRunnable implements Runnable {
        public final ImageZoomAttacher outer = ImageZoomAttacher.this;
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            this.scroller = new OverScroller(context);
        }

        /**
         * forceFinished makes run return at its next post without moving the picture.
         */
        public void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            // Each frame moves the picture by the scroller's change since the last frame, negated,
            // so the picture moves opposite to the scroller position.
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                transformMatrix.postTranslate(currentX - newX, currentY - newY);
                applyMatrix();
                currentX = newX;
                currentY = newY;
                // The runnable reposts itself each frame until the scroller reports it is done.
                imageView.postOnAnimation(this);
            }
        }
    }
}
