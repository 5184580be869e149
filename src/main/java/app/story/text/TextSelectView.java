/*
 * A text layer in a story template that can be moved, resized and rotated. It wraps a custom text
 * view inset 55px on each side. A GestureDetector's single-tap handler selects the layer on the
 * first tap; once selected, a tap opens the text dialog, removes the layer from its TemplateView,
 * or deselects it, depending on which of the text view's hit rectangles it lands in. While
 * selected, onTouchEvent drags the layer by rewriting its RelativeLayout margins with one finger,
 * and with two fingers scales the font from the pinch distance and rotates by the change in angle.
 * Text, size and font edits go to the text view's TextEffect item, and playback is forwarded to
 * the text view by frame time.
 */
package app.story.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;

import app.story.base.MojoView;
import app.render.MojoViewListener;
import app.render.TextEffect;

public class TextSelectView extends MojoView {

    /**
     * The timing getters read this field, while text edits and playback go through textView.item
     * instead.
     */
    public TextEffect animation;
    /**
     * Center of the layer in parent coordinates, recorded on the first layout and after each drag;
     * restorePosition places the layer around it.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Mode used by move events, copied from touchMode after each event while selected: 0 drags,
     * scaleMode (1) pinches, idleMode (-1) does nothing.
     */
    public int currentMode;
    /**
     * Distance from the finger to the left and top margins at touch-down, so the grabbed point
     * stays under the finger while dragging.
     */
    public float downOffsetX;
    public float downOffsetY;
    /**
     * Raw position of the last touch-down; the tap handler compares it with the tap to ignore
     * touches that moved.
     */
    public float downRawX;
    public float downRawY;
    public String fontFace;
    /**
     * Angle, finger distance and text size captured when the second finger goes down, as the
     * baseline for pinch and rotate.
     */
    public float startAngle;
    public float startDistance;
    public float startTextSize;
    public GestureDetector gestureDetector;
    public int height;
    public int idleMode;
    public MojoViewListener mojoListener;
    public int scaleMode;
    public boolean selected;
    public int touchMode;
    public String text;
    public MM_S_JSTextView textView;
    public int textColor;
    public FrameLayout.LayoutParams textLayoutParams;
    public int width;
    /**
     * True until the first layout, which records the initial anchor.
     */
    public boolean centered;

    public TextSelectView(Context context) {
        super(context);
        this.text = "";
        this.textColor = Color.BLACK;
        this.idleMode = -1;
        this.scaleMode = 1;
        this.currentMode = -1;
        this.centered = true;
        this.selected = false;
        this.gestureDetector = new GestureDetector(getContext(), new TextTapListener());
        Log.d("DDDD", "sm_68j : Text Select");
        this.textView = new MM_S_JSTextView(getContext());
        this.textView.setTextColor(this.textColor);
        // 8388627 is Gravity.START combined with CENTER_VERTICAL.
        this.textView.setGravity(8388627);
        this.textLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // The tap handler adds this same 55px inset to the text view's hit rectangles.
        this.textLayoutParams.leftMargin = 55;
        this.textLayoutParams.topMargin = 55;
        this.textLayoutParams.rightMargin = 55;
        this.textLayoutParams.bottomMargin = 55;
        addView(this.textView, this.textLayoutParams);
        // Lets child drawing extend past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Fed every touch event by onTouchEvent; only single taps are handled.
     */
    public class TextTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            String str;
            if (!TextSelectView.this.selected) {
                // select() runs before isFlagged is set here, so it sees the value left from
                // earlier.
                TextSelectView.this.select();
                CreateVideoStoryActivity.isFlagged = true;
                Log.d("DDDD", "111");
                if (TextSelectView.this.mojoListener != null) {
                    CreateVideoStoryActivity.isFlagged = true;
                    ((TemplateView.ViewActionListener) TextSelectView.this.mojoListener).onSelected(TextSelectView.this);
                    str = "222";
                } else {
                    str = "f5143u - null";
                }
            } else {
                // Positions are compared after truncation to int, so a tap that went down at x
                // 100.4 and came up at 100.9 still counts.
                if (((int) TextSelectView.this.downRawX) != ((int) motionEvent.getRawX()) || ((int) TextSelectView.this.downRawY) != ((int) motionEvent.getRawY())) {
                    return true;
                }
                // Hit areas are relative to the text view, which is inset by its 55px margins
                Rect hitRect = TextSelectView.this.textView.editRect;
                // Inclusive on every edge; an editRect spanning 0 to 40 accepts x from 55 to 95.
                boolean z = motionEvent.getX(0) >= ((float) 55 + ((float) hitRect.left)) && motionEvent.getX(0) <= ((float) 55 + ((float) hitRect.right)) && motionEvent.getY(0) >= ((float) 55 + ((float) hitRect.top)) && motionEvent.getY(0) <= ((float) 55 + ((float) hitRect.bottom));
                if (z) {
                    if (TextSelectView.this.mojoListener != null) {
                        // Reaches the activity through the listener's template view and its
                        // templateListener cast to StoryEditHandler; a hit here returns with the
                        // layer still selected.
                        CreateVideoStoryActivity.StoryEditHandler storyEditHandler = (CreateVideoStoryActivity.StoryEditHandler) ((TemplateView.ViewActionListener) TextSelectView.this.mojoListener).templateView.templateListener;
                        Log.d("DDDD", "mo7342d : Select Text Edit");
                        storyEditHandler.activity.editTextView.showTextDialog();
                        Log.d("DDDD", "333");
                        Log.d("DDDD", "sm_43b");
                    }
                    Log.d("DDDD", "444");
                    return true;
                }
                // Checked only when the edit rectangle was missed.
                hitRect = TextSelectView.this.textView.deleteRect;
                boolean z2 = motionEvent.getX(0) >= ((float) 55 + ((float) hitRect.left)) && motionEvent.getX(0) <= ((float) 55 + ((float) hitRect.right)) && motionEvent.getY(0) >= ((float) 55 + ((float) hitRect.top)) && motionEvent.getY(0) <= ((float) 55 + ((float) hitRect.bottom));
                if (z2) {
                    if (TextSelectView.this.mojoListener != null) {
                        TemplateView templateView = ((TemplateView.ViewActionListener) TextSelectView.this.mojoListener).templateView;
                        // Identity search; the first match is removed from both the layout and the
                        // views list, then the template refreshes.
                        for (int i = 0; i < templateView.views.size(); i++) {
                            if (templateView.views.get(i) == TextSelectView.this) {
                                templateView.removeView(templateView.views.get(i));
                                templateView.views.remove(templateView.views.get(i));
                                templateView.refreshViews();
                                break;
                            }
                        }
                        Log.d("DDDD", "555");
                        Log.d("DDDD", "sm_41a");
                    }
                }
                // Any tap that reaches here, whether or not it hit the delete rectangle, deselects
                // the layer and reports onCleared.
                TextSelectView.this.selected = false;
                TextSelectView.this.textView.setShowSelected(false);
                Log.d("DDDD", "sm_73d----");
                str = "666";
                if (TextSelectView.this.mojoListener == null) {
                    return true;
                }
                ((TemplateView.ViewActionListener) TextSelectView.this.mojoListener).onCleared();
            }
            Log.d("DDDD", str);
            return true;
        }
    }

    public void applyText(String str, boolean z) {
        // The text field is updated even when the text view has no item.
        this.text = str;
        TextEffect item = this.textView.item;
        if (item != null) {
            item.text = str;
            item.view.setText(str);
            item.refresh();
            if (!z) {
                // When the flag is false, a refresh is queued on the text view's message queue to
                // run after this call returns.
                this.textView.post(this.textView.new TextRefresher());
            }
        }
    }

    /**
     * The size is not stored here; getTextSize reads it back from the text view.
     */
    public void applyTextSize(float f, boolean z) {
        TextEffect item = this.textView.item;
        if (item != null) {
            item.setFontSize(f);
            if (!z) {
                this.textView.post(this.textView.new SizeRefresher());
            }
        }
    }

    public void applyFontFace(String str, boolean z) {
        // Stored even when there is no item to apply it to.
        this.fontFace = str;
        TextEffect item = this.textView.item;
        if (item != null) {
            item.setFontAsset(str);
            if (!z) {
                this.textView.post(this.textView.new FontRefresher());
            }
        }
    }

    @Override
    public void cancelAnimation() {
        // Clears only the flag; the text view's selected display is left alone, unlike in
        // deselect.
        this.selected = false;
        if (this.textView.item != null) {
            this.textView.item.stop();
        }
    }

    public TextEffect getAnimate() {
        return this.animation;
    }

    public int getTimeAnimation() {
        // Needs animation to be set; unlike getTotalDuration there is no null check here or in
        // getTimeDelay and getTotalTime.
        return this.animation.duration;
    }

    public int getTimeDelay() {
        return this.animation.startDelay;
    }

    @Override
    public int getTotalDuration() {
        if (this.animation != null) {
            return this.animation.startDelay + this.animation.duration;
        }
        return 0;
    }

    @Override
    public int getTotalTime() {
        return this.animation.duration + this.animation.startDelay;
    }

    public String getFontTypeFace() {
        return this.fontFace;
    }

    public int getGravityTextView() {
        return this.textView.getGravity();
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textView.getCurrentTextColor();
    }

    public float getTextSize() {
        return this.textView.getCustomTextSize();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void onFrame(int i) {
        // Frame time goes straight to the text view; pauseAnimation has no effect.
        this.textView.setFrameInTime(i);
    }

    @Override
    public void pauseAnimation() {
    }

    public void restorePosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Example: anchor (300, 400) with size 200x100 gives left 200 and top 350.
        layoutParams.leftMargin = this.anchorX - getWidth() / 2;
        layoutParams.topMargin = this.anchorY - getHeight() / 2;
        // Negative right and bottom margins equal to the size, the same values a drag writes.
        layoutParams.rightMargin = -this.width;
        layoutParams.bottomMargin = -this.height;
        setLayoutParams(layoutParams);
    }

    @Override
    public void deselect() {
        this.selected = false;
        this.textView.setShowSelected(false);
    }

    @Override
    public void select() {
        Log.d("DDDD", "sm_74e : Template Text Select");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Rules 13, 14 and 15 are the RelativeLayout centering rules; removing them and pinning
        // the margins to the current position makes later margin edits move the layer from where
        // it already is.
        layoutParams.addRule(13, 0);
        layoutParams.addRule(14, 0);
        layoutParams.addRule(15, 0);
        layoutParams.leftMargin = getLeft();
        layoutParams.topMargin = getTop();
        setLayoutParams(layoutParams);
        // When isFlagged is false, the listener is told onCleared and must therefore be non-null.
        if (CreateVideoStoryActivity.isFlagged) {
            Log.d("DDDD", "9999");
            CreateVideoStoryActivity.isFlagged = true;
        } else {
            Log.d("DDDD", "8888");
            CreateVideoStoryActivity.isFlagged = false;
            ((TemplateView.ViewActionListener) this.mojoListener).onCleared();
        }
        this.selected = true;
        this.textView.setShowSelected(true);
    }

    @Override
    public void setDuration(int i) {
        if (this.animation != null) {
            // Stored as loopDelay, so getTotalDuration, which uses startDelay and duration, is
            // unaffected.
            this.animation.loopDelay = i;
        }
    }

    public void setCanChangeBackgroundColor(boolean z) {
    }

    public void setGravityTextView(int i) {
        this.textView.setGravity(i);
    }

    public void setOnMojooViewActionListener(MojoViewListener mojooViewActionListener) {
        this.mojoListener = mojooViewActionListener;
    }

    public void setTextColor(int i) {
        this.textView.setCustomTextColor(i);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Size is refreshed on every layout and feeds drag margins and anchors.
        this.width = getWidth();
        this.height = getHeight();
        if (this.centered) {
            this.centered = false;
            // The first two position arguments are this view's left and top in its parent.
            this.anchorX = i + (this.width / 2);
            this.anchorY = i2 + (this.height / 2);
        }
    }

    @Override
    public void startAnimation() {
        // Playback always starts unselected.
        this.selected = false;
        this.textView.setShowSelected(false);
        if (this.textView.item != null) {
            this.textView.item.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector runs first, so the tap handler reads downRawX and downRawY before the up
        // branch below zeroes them; every event is consumed even when not selected.
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.selected) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            // Masked action codes: 0 down, 1 up, 2 move, 5 second pointer down, 6 pointer up.
            switch (motionEvent.getAction() & 255) {
                case 0:
                    this.downOffsetX = rawX - layoutParams.leftMargin;
                    this.downOffsetY = rawY - layoutParams.topMargin;
                    this.downRawX = rawX;
                    this.downRawY = rawY;
                    this.touchMode = 0;
                    break;
                case 1:
                    this.downRawX = 0.0f;
                    this.downRawY = 0.0f;
                    // The anchor follows the layer's new center after each gesture ends.
                    this.anchorX = layoutParams.leftMargin + (this.width / 2);
                    this.anchorY = layoutParams.topMargin + (this.height / 2);
                    break;
                case 2:
                    float rightMargin = layoutParams.rightMargin;
                    float topMargin = layoutParams.topMargin;
                    float leftMargin = layoutParams.leftMargin;
                    float bottomMargin = layoutParams.bottomMargin;
                    // currentMode still holds the mode from the previous event, because it is
                    // copied from touchMode only after the switch.
                    if (this.currentMode == 0) {
                        leftMargin = rawX - this.downOffsetX;
                        topMargin = rawY - this.downOffsetY;
                        rightMargin = -this.width;
                        bottomMargin = -this.height;
                    } else if (this.currentMode == this.scaleMode && motionEvent.getPointerCount() == 2) {
                        float distanceBetween = distanceBetween(motionEvent);
                        // Pinches under 10px of finger spread are ignored.
                        if (distanceBetween > 10.0f) {
                            // Example: start spread 200, start size 30, current spread 300 gives
                            // 45; results above 100 are capped at 100.
                            distanceBetween = (distanceBetween / this.startDistance) * this.startTextSize;
                            if (distanceBetween > 100.0f) {
                                distanceBetween = 100.0f;
                            }
                            TextEffect item = this.textView.item;
                            if (item != null) {
                                item.setFontSize(distanceBetween);
                                this.textView.post(this.textView.new SizeRefresher());
                            }
                            // The new size is also broadcast so other components can follow it.
                            Intent intent = new Intent("action_text_size_change");
                            intent.putExtra("text_size_change", distanceBetween);
                            getContext().sendBroadcast(intent);
                        }
                        // rotationBy adds to the current rotation on every move event, measured
                        // against a startAngle that stays fixed until the next second-finger down.
                        animate().rotationBy(angleBetween(motionEvent) - this.startAngle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                    }
                    // In scale mode the margins are written back unchanged, so only drag mode
                    // moves the layer.
                    layoutParams.leftMargin = (int) leftMargin;
                    layoutParams.topMargin = (int) topMargin;
                    layoutParams.rightMargin = (int) rightMargin;
                    layoutParams.bottomMargin = (int) bottomMargin;
                    setLayoutParams(layoutParams);
                    break;
                case 5:
                    this.startTextSize = this.textView.getCustomTextSize();
                    this.startDistance = distanceBetween(motionEvent);
                    this.startAngle = angleBetween(motionEvent);
                    this.touchMode = this.scaleMode;
                    break;
                case 6:
                    // Lifting either finger returns to idle, so the remaining finger does not drag
                    // until a new touch-down.
                    this.touchMode = this.idleMode;
                    break;
            }
            this.currentMode = this.touchMode;
        }
        return true;
    }

    public final float angleBetween(MotionEvent motionEvent) {
        // Angle in degrees from pointer 1 to pointer 0; pointer 0 at (100,100) and pointer 1 at
        // (0,0) give 45. Requires two pointers.
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - motionEvent.getY(1)), (double) (motionEvent.getX(0) - motionEvent.getX(1))));
    }

    public final float distanceBetween(MotionEvent motionEvent) {
        // Euclidean distance between the first two pointers; offsets of 3 and 4 give 5.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((double) ((y * y) + (x * x)));
    }
}
