/*
 * Turns raw touch events into drag, fling, and pinch-scale actions on an ImageZoomAttacher,
 * reached by casting the callback to ImageZoomAttacher.GestureListener. onTouchEventInternal
 * tracks one active pointer: a down records the start and gets a new VelocityTracker, a move
 * translates the attacher's matrix once the touch slop is passed, and an up launches a fling from
 * the measured velocity. A ScaleGestureDetector forwards valid scale factors with their focus
 * point to the listener's onScale. After every event the pointer index used by getPointerX and
 * getPointerY is refreshed for the next event.
 */
package app.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class TouchGestureHandler {

    public GestureCallback callback;
    /**
     * Platform minimum fling speed in pixels per second, scaled for screen density.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Distance in pixels a finger must move before a drag begins.
     */
    public final float touchSlop;

    public VelocityTracker velocityTracker;
    /**
     * -1 means no pointer is down.
     */
    public int activePointerId = -1;
    /**
     * Set at the end of each event and read while handling the next one.
     */
    public int pointerIndex = 0;
    public boolean isDragging;
    public float lastX;
    public float lastY;

    public TouchGestureHandler(Context context, GestureCallback callback) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.callback = callback;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public final boolean onTouchEventInternal(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // ACTION_DOWN: a new gesture resets the drag flag and the position baseline.
            case 0:
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                isDragging = false;
                break;
            // ACTION_UP: may turn a drag into a fling.
            case 1:
                activePointerId = -1;
                if (isDragging && velocityTracker != null) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second, the same unit as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    // Flings only when the faster axis reaches the minimum; with vX = -300, vY =
                    // 1200 and a minimum of 150, 1200 ≥ 150 starts a fling.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        ImageZoomAttacher.GestureListener listener = (ImageZoomAttacher.GestureListener) callback;
                        ImageZoomAttacher fView = listener.outer;
                        // Each fling gets a new FlingRunnable that replaces the previous one.
                        fView.flingRunnable = fView.new FlingRunnable(fView.imageView.getContext());
                        ImageZoomAttacher.FlingRunnable flingRunner = listener.outer.flingRunnable;
                        int viewWidth = listener.outer.getImageViewWidth(listener.outer.imageView);
                        int viewHeight = listener.outer.getImageViewHeight(listener.outer.imageView);
                        // Negated because content offsets are measured as -rect.left, so a finger
                        // moving right lowers the offset.
                        int velocityX = (int) -vX;
                        int velocityY = (int) -vY;

                        RectF rect = flingRunner.outer.getDisplayRect();
                        if (rect != null) {
                            // The current scroll offset: rect.left = -200 gives startX = 200.
                            int startX = Math.round(-rect.left);
                            int minX, maxX, minY, maxY;

                            // Content wider than the view can scroll from 0 to width - viewWidth,
                            // so 1500 against 1000 gives 0..500; otherwise the range is pinned to
                            // startX and there is no horizontal motion.
                            if (viewWidth < rect.width()) {
                                minX = 0;
                                maxX = Math.round(rect.width() - viewWidth);
                            } else {
                                minX = maxX = startX;
                            }

                            int startY = Math.round(-rect.top);
                            if (viewHeight < rect.height()) {
                                minY = 0;
                                maxY = Math.round(rect.height() - viewHeight);
                            } else {
                                minY = maxY = startY;
                            }

                            flingRunner.currentX = startX;
                            flingRunner.currentY = startY;

                            // If we actually can move, fling the scroller
                            if (startX != maxX || startY != maxY) {
                                flingRunner.scroller.fling(startX, startY, velocityX, velocityY, minX,
                                        maxX, minY, maxY, 0, 0);
                            }
                        }

                        // Post the fling runnable
                        listener.outer.imageView.post(listener.outer.flingRunnable);
                    }
                }
                // Dropped after every up, so the next gesture gets a new tracker.
                velocityTracker = null;
                break;
            // ACTION_MOVE: drags once past the touch slop.
            case 2:
                float x = getPointerX(event);
                float y = getPointerY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                if (!isDragging) {
                    // The slop check uses the distance from the baseline; with slop 8 and dx = dy
                    // = 6, √72 ≈ 8.49 ≥ 8 starts a drag. Until then the baseline is not updated,
                    // so small moves add up from the down point.
                    isDragging = Math.sqrt((dy * dy) + (dx * dx)) >= touchSlop;
                }
                if (isDragging) {
                    ImageZoomAttacher.GestureListener dragListener = (ImageZoomAttacher.GestureListener) callback;
                    ImageZoomAttacher attacher = dragListener.outer;
                    // While a pinch is in progress the matrix is not moved, but the baseline still
                    // advances below.
                    if (!attacher.gestureHandler.isScaling()) {
                        AnimationRunner animationRunner = attacher.animationRunner;
                        if (animationRunner != null) {
                            // Keeps a running animation in step with the manual shift.
                            animationRunner.offset(dx, dy);
                        }
                        attacher.transformMatrix.postTranslate(dx, dy);
                        attacher.applyMatrix();
                        ViewParent parent = attacher.imageView.getParent();
                        if (attacher.allowParentInterceptOnEdge && !attacher.gestureHandler.isScaling() && !attacher.blockParentIntercept) {
                            int horizontalEdge = attacher.horizontalScrollEdge;
                            int verticalEdge = attacher.verticalScrollEdge;
                            // The parent may take over when the horizontal state is 2, or is 0
                            // with dx ≥ 1 or 1 with dx ≤ -1, or the vertical state matches the
                            // same way with dy; otherwise no request is made here.
                            if (horizontalEdge == 2 || (horizontalEdge == 0 && dx >= 1.0f) || (horizontalEdge == 1 && dx <= -1.0f)
                                    || (verticalEdge == 0 && dy >= 1.0f) || (verticalEdge == 1 && dy <= -1.0f)) {
                                // At an edge: let the parent intercept the touch events
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            // Keep the parent from intercepting the touch events
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // Updated only while dragging.
                    lastX = x;
                    lastY = y;

                    // Add movement to velocity tracker
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            // ACTION_CANCEL: resets the pointer without any fling.
            case 3:
                activePointerId = -1;
                velocityTracker = null;
                break;
            // ACTION_POINTER_UP: a secondary finger lifted.
            case 6:
                // Index of the finger that is leaving, taken from the action bits.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Moving the baseline to the new pointer keeps the next dx and dy from
                    // jumping.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // Get active pointer index
        int activePointerIndex = activePointerId == -1 ? 0 : activePointerId;
        pointerIndex = event.findPointerIndex(activePointerIndex);
        return true;
    }

    public final float getPointerX(MotionEvent event) {
        try {
            // If the stored index is invalid and throws, this falls back to the first pointer's
            // coordinate.
            return event.getX(pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    public final float getPointerY(MotionEvent event) {
        try {
            return event.getY(pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Returning false tells the detector the event was not handled, so it keeps
            // accumulating the scale movement.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                return false;
            }
            // A negative factor is consumed without scaling.
            if (scaleFactor < 0.0f) {
                return true;
            }
            GestureCallback gestureCallback = TouchGestureHandler.this.callback;
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            ((ImageZoomAttacher.GestureListener) gestureCallback).onScale(scaleFactor, focusX, focusY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // true lets the detector go on delivering onScale calls.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
