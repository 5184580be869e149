/*
 * Draws a list of MagiSticker items above the child views and edits the selected one by touch. A
 * down is hit-tested first against the selected sticker's corner icons, then against stickers from
 * the topmost down. It sets a mode (drag, two-finger zoom or icon) and snapshots the sticker's
 * matrix, a pivot, a distance and an angle as a baseline. Each move rebuilds the matrix from that
 * snapshot, and icons hand their moves to their StickerIconEvent. dispatchDraw places the icons at
 * the selected sticker's corners on every frame, and the touch hit test relies on those positions.
 */
package com.video.lyricalvideo.xiaopo.flying.magisticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.sticker.drawable.AddStickerTask;
import app.video.lyrical.sticker.icon.event.StickerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers over its children. The selected sticker gets a border and corner icons; a drag
 * moves it, two fingers or the zoom icon scale and turn it.
 */
public class MagiStickerView extends FrameLayout {

    /**
     * When set, borders and icons are not drawn and touches are ignored (used while saving).
     */
    public boolean hideBorder;
    /**
     * When set, a moved sticker's centre is kept inside the view.
     */
    public boolean helpersVisible;

    /**
     * Drawing order; the last sticker is drawn on top and is hit-tested first.
     */
    public final List<MagiSticker> stickers = new ArrayList<>();
    public final List<StickerIcon> icons = new ArrayList<>();
    /**
     * The selected sticker, or null when nothing is selected.
     */
    public MagiSticker handlingSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Snapshot of the selected sticker's matrix at the start of a gesture. Each move is applied to
     * a copy of it, so changes never accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private StickerIcon currentIcon;
    /**
     * Pivot for scaling and rotation: the sticker centre for an icon drag, or the midpoint of two
     * fingers.
     */
    private PointF midPoint = new PointF();
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private int mode;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;

    public MagiStickerView(Context context) {
        this(context, null);
    }

    public MagiStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * Copies the given icons into this view's own list, so later changes to the caller's list have
     * no effect.
     */
    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Adds at once when the view has its size, otherwise after layout.
     */
    public void addSticker(MagiSticker sticker, int position) {
        // Before layout, getWidth and getHeight are 0 and the placement maths would be wrong.
        // Otherwise the work is posted to run later on the UI thread.
        if (ViewCompat.isLaidOut(this)) {
            addStickerNow(sticker, position);
        } else {
            post(new AddStickerTask(this, sticker, position));
        }
    }

    /**
     * Places the sticker (1 centre, 2 top, 4 left, 8 right, 16 bottom), scales it to half the view
     * and selects it.
     */
    public void addStickerNow(MagiSticker sticker, int position) {
        // Example: a 1000x800 view with a 200x100 sticker. For centre (1), offsetX = 800/2 = 400
        // and offsetY = 700/2 = 350. For top (2), offsetY = 700/4 = 175. Bit 2 is checked before
        // 16 and bit 4 before 8, so top and left win when both flags are set.
        float offsetX = getWidth() - sticker.getWidth();
        float offsetY = getHeight() - sticker.getHeight();
        if ((position & 2) > 0) {
            offsetY /= 4f;
        } else if ((position & 16) > 0) {
            offsetY *= 3f / 4f;
        } else {
            offsetY /= 2f;
        }
        if ((position & 4) > 0) {
            offsetX /= 4f;
        } else if ((position & 8) > 0) {
            offsetX *= 3f / 4f;
        } else {
            offsetX /= 2f;
        }
        sticker.matrix.postTranslate(offsetX, offsetY);
        // Math.max(1, …) stops a zero-sized sticker from dividing by zero.
        float widthScale = (float) getWidth() / Math.max(1, sticker.getWidth());
        float heightScale = (float) getHeight() / Math.max(1, sticker.getHeight());
        float scale = Math.min(widthScale, heightScale);
        // In the example, min(5, 8) = 5, so the scale is 2.5 about the view centre. A centred
        // sticker stays centred. The top placement's centre y of 225 moves to 400 + (225 − 400) ×
        // 2.5 = −37.5.
        sticker.matrix.postScale(scale / 2, scale / 2, getWidth() / 2f, getHeight() / 2f);
        handlingSticker = sticker;
        // Added last, so the new sticker draws on top.
        stickers.add(sticker);
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker != null) {
            stickers.remove(handlingSticker);
            handlingSticker = null;
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            PointF center = handlingSticker.getMappedCenter();
            // Mirrors the sticker in its own coordinates about its local centre. The translation
            // that follows moves its mapped centre back to where it was.
            handlingSticker.matrix.preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
            // Toggling this flag makes getMappedCorners swap its left and right corners, so the
            // border and icons keep the same on-screen order.
            handlingSticker.flippedHorizontally = !handlingSticker.flippedHorizontally;
            PointF moved = handlingSticker.getMappedCenter();
            handlingSticker.matrix.postTranslate(center.x - moved.x, center.y - moved.y);
            invalidate();
        }
    }

    /**
     * Scales and turns the selected sticker so that its corner follows the finger.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // The baseline comes from onTouchDown: the sticker's centre and the finger's distance and
        // angle from it. Example: a down 100 px from the centre at 0°, then a move to 150 px at
        // 90°, gives scale 1.5 and a 90° turn about the centre.
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        // A down exactly on the centre gives oldDistance 0. Skipping the scale then avoids an
        // infinite ratio, and only the rotation applies.
        if (oldDistance > 0) {
            moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        }
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        // There is no invalidate here; the ACTION_MOVE branch of onTouchEvent redraws after
        // handleMove.
        handlingSticker.matrix.set(moveMatrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers are drawn after the children, so they appear above them.
        for (MagiSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !hideBorder) {
            // Corner pairs: 0–1 left-top, 2–3 right-top, 4–5 left-bottom, 6–7 right-bottom. The
            // four lines join them into the outline.
            float[] c = handlingSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            for (StickerIcon icon : icons) {
                // Clamps icon.position to 0..3 to pick a corner. The stored x and y are what
                // findIcon tests against on the next down.
                int corner = Math.max(0, Math.min(3, icon.position));
                icon.x = c[corner * 2];
                icon.y = c[corner * 2 + 1];
                icon.drawIcon(canvas, iconPaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hideBorder) {
            return super.onInterceptTouchEvent(ev);
        }
        // Takes the gesture from the children only when the down lands on an icon or a sticker.
        // onTouchEvent then receives it, starting with that down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hideBorder) {
            return super.onTouchEvent(event);
        }
        // Pointer-down and pointer-up actions are only reported in the masked action.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is reset from the first two pointers, and their midpoint becomes
                // the pivot.
                if (handlingSticker != null && event.getPointerCount() > 1) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingSticker.matrix);
                    mode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON && currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                break;
            // Lifting one of two fingers ends the gesture's edits, even while the other finger
            // keeps moving.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Returns true after the down, so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Order matters. Icons belong to the current selection, so they are tested before that
     * selection can change. A tap on empty space sets handlingSticker to null and so deselects.
     * Returning false when nothing was hit gives up the rest of the gesture.
     */
    private boolean onTouchDown(MotionEvent event) {
        mode = MODE_DRAG;
        downX = event.getX();
        downY = event.getY();
        currentIcon = findIcon(downX, downY);
        if (handlingSticker != null) {
            midPoint = handlingSticker.getMappedCenter();
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
        }
        if (currentIcon != null) {
            mode = MODE_ICON;
            if (currentIcon.iconEvent != null) {
                currentIcon.iconEvent.onActionDown(this, event);
            }
        } else {
            handlingSticker = findSticker(downX, downY);
            if (handlingSticker != null) {
                midPoint = handlingSticker.getMappedCenter();
            }
        }
        if (handlingSticker != null) {
            downMatrix.set(handlingSticker.matrix);
        }
        invalidate();
        return currentIcon != null || handlingSticker != null;
    }

    private void handleMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        switch (mode) {
            case MODE_DRAG:
                // Applies the total offset from the down point to the snapshot, not a per-event
                // delta.
                moveMatrix.set(downMatrix);
                moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                handlingSticker.matrix.set(moveMatrix);
                if (helpersVisible) {
                    constrainSticker(handlingSticker);
                }
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (event.getPointerCount() > 1) {
                    float newDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float newRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    moveMatrix.set(downMatrix);
                    if (oldDistance > 0) {
                        moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    }
                    moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                    handlingSticker.matrix.set(moveMatrix);
                }
                break;
            case MODE_ICON:
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the sticker back so that its centre lies in the view. Example: a centre x of −30 gives
     * dx = 30. The sticker's edges may still extend outside.
     */
    private void constrainSticker(MagiSticker sticker) {
        PointF center = sticker.getMappedCenter();
        float dx = 0;
        float dy = 0;
        if (center.x < 0) {
            dx = -center.x;
        } else if (center.x > getWidth()) {
            dx = getWidth() - center.x;
        }
        if (center.y < 0) {
            dy = -center.y;
        } else if (center.y > getHeight()) {
            dy = getHeight() - center.y;
        }
        sticker.matrix.postTranslate(dx, dy);
    }

    private StickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        for (StickerIcon icon : icons) {
            // An icon counts as hit within twice its radius of its centre.
            if (distance(icon.x, icon.y, x, y) <= icon.iconRadius + icon.iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private MagiSticker findSticker(float x, float y) {
        // Walks from the end of the list, so the topmost sticker under the point wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Returns degrees in −180..180. A jump from 170 to −170 gives −340, which rotates the same
        // as +20.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
