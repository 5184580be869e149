/*
 * An image slot for a story template. It shows a placeholder drawable until loadImagePreview loads
 * a chosen file through Glide into the inner PhotoView, and clearImagePreview puts the placeholder
 * back. Playback is driven by an attached AnimationController: setAnimate points it at this view
 * and the PhotoView, setDuration feeds its secondaryDuration, and onFrame or startAnimation apply
 * its frames plus a 500 ms fade-out that begins 1500 ms after that duration. Selection enables the
 * PhotoView and makes dispatchDraw overlay a dashed border and a delete marker, whose geometry is
 * computed once in onLayout. The static StoryMainFragment.tabIndex is stepped up on each load and
 * down on each clear.
 */
package app.story.imagepreview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.story.base.MojoView;
import app.story.base.photo.PhotoView;
import app.render.AnimationController;
import app.render.MojoViewListener;
import app.render.PhotoClickListener;
import app.template.story.StoryMainFragment;

import java.io.File;

import magic.video.maker.magicvideomaker.R;

public class ImagePreviewView extends MojoView {
    /**
     * Optional controller; each animation hook checks it for null, and setAnimate makes this view
     * and the PhotoView its targets.
     */
    public AnimationController animation;
    public ImageView borderView;
    /**
     * Dashed rectangle inset 35px from every edge, built on the first layout only.
     */
    public Path borderPath;
    public Paint dashPaint;
    public Bitmap deleteIcon;
    /**
     * Top-right 70x70 square holding the delete circle and icon, also fixed on the first layout.
     */
    public Rect borderRect;
    /**
     * Empty while the placeholder is shown; getCurrentImage returns it as is.
     */
    public String imagePath = "";
    /**
     * Set on the first layout so the border geometry is not rebuilt; later size changes leave
     * borderRect and borderPath as they were.
     */
    public boolean laidOut;
    public MojoViewListener mojoListener;
    /**
     * When true, dispatchDraw paints the border and delete marker over the children.
     */
    public boolean selected = false;
    public Paint fillPaint;
    /**
     * Installed on the PhotoView in the constructor; as an inner class it reaches the outer view
     * and passes it to setMojoImageView.
     */
    public class NoOpPhotoListener implements PhotoClickListener {
        // a tap selects the slot through the template; an empty slot is passed on for picking
        public void onPhotoClick() {
            setMojoImageView(ImagePreviewView.this);
        }
    }
    /**
     * Field initializers run before the constructor body, so the PhotoView exists when the
     * placeholder is loaded into it.
     */
    public PhotoView photoView = new PhotoView(getContext());
    /**
     * Declared after photoView, so it is created in time for the constructor to install it on the
     * PhotoView.
     */
    public PhotoClickListener photoClickListener = new NoOpPhotoListener();
    /**
     * Width and height captured on the first layout and used for the border path.
     */
    public int viewWidth;
    public int viewHeight;
    public CreateVideoStoryActivity activity;

    public ImagePreviewView(Context context) {
        super(context);
        Log.e("testingggg", "sm_27k testing");
        // The placeholder is loaded with disk caching turned off.
        RequestManager with = Glide.with(getContext());
        Drawable drawable = getResources().getDrawable(R.drawable.gallarypluse);
        RequestBuilder<Drawable> requestBuilder = with.asDrawable();
        requestBuilder.load(drawable);
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(photoView);
        // The PhotoView starts disabled; select and setMojoImageView enable it and deselect
        // disables it again.
        this.photoView.setEnable(false);
        this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.photoView.setOnPhotoViewClickListener(this.photoClickListener);
        // -1 is MATCH_PARENT, so the photo fills the slot; borderView is added afterwards and
        // stacks above it.
        addView(this.photoView, new FrameLayout.LayoutParams(-1, -1));
        this.borderView = new ImageView(getContext());
        borderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.borderView, new FrameLayout.LayoutParams(-1, -1));
        // Hidden from the start; only its scale is changed by setBorderScaleX and setBorderScaleY.
        this.borderView.setVisibility(View.GONE);
        this.borderRect = new Rect();
        this.borderPath = new Path();
        this.dashPaint = new Paint();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.dashPaint = new Paint(1);
        this.dashPaint.setStrokeWidth(3.0f);
        this.dashPaint.setColor(getResources().getColor(R.color.black));
        this.dashPaint.setStyle(Paint.Style.STROKE);
        // 20px dashes separated by 20px gaps.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
        this.fillPaint = new Paint(1);
        // Copies color and stroke settings from dashPaint, then switches to fill so the delete
        // circle is solid.
        this.fillPaint.set(this.dashPaint);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
    }

    @Override
    public void pauseAnimation() {
        // Pausing resets the controller instead of holding the current frame.
        if (this.animation != null) {
            this.animation.reset();
        }
    }

    @Override
    public void onFrame(int n) {
        if (this.animation != null) {
            // Frame 0 stops and resets the controller so a replay begins from its initial state
            // before frame 0 is applied.
            if (n == 0) {
                this.animation.stop();
                this.animation.reset();
            }
            this.animation.applyFrame(n);
            // The fade-out starts 1500 ms after the template duration and lasts 500 ms. For
            // example, with a template of 1000 ms, alpha is 1 at frame 2500, 0.5 at 2750 and 0 at 3000.
            // Outside that window alpha is left as it was.
            int n2 = n - (1500 + this.animation.secondaryDuration);
            if (n2 >= 0) {
                float f = n2 / 500.0f;
                if (f >= 0.0f && f <= 1.0f) {
                    this.animation.view.setAlpha(1.0f - f);
                }
            }
        }
    }

    @Override
    public void startAnimation() {
        if (this.animation != null) {
            // Deselecting first hides the border and delete marker during playback.
            deselect();
            this.animation.stop();
            this.animation.reset();
            this.animation.start();
            // The fade animator is created once and reused; later calls only restart it with the
            // current delay.
            if (this.animation.animator == null) {
                this.animation.animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                this.animation.animator.addUpdateListener(this.animation.new UpdateListener());
            }
            // Same timing as the frame-driven fade in onFrame: from 1 to 0 over 500 ms after 1500
            // ms plus secondaryDuration.
            this.animation.animator.setStartDelay(1500 + this.animation.secondaryDuration);
            this.animation.animator.setDuration(500L);
            this.animation.animator.start();
        }
    }

    @Override
    public int getTotalDuration() {
        if (this.animation != null) {
            // Reports delay plus length of the effect, not the duration set by setDuration.
            // Returns zero when no animation is attached.
            return this.animation.startDelay + this.animation.mainDuration;
        }
        return 0;
    }

    public void loadImagePreview(String imagePath, File cameraGalleryImageUri, CreateVideoStoryActivity activity) {
        // Steps the shared tab index by one but holds it once it equals the number of temp image
        // views; with 3 views, 1 becomes 2 while 3 stays 3.
        StoryMainFragment.tabIndex = StoryMainFragment.tabIndex == CreateVideoStoryActivity.tempImageViews.size() ? CreateVideoStoryActivity.tempImageViews.size() : StoryMainFragment.tabIndex + 1;
        this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The stored path comes from the first argument while the picture is loaded from the File;
        // the two are not compared here.
        this.imagePath = imagePath;
        this.activity = activity;
        Log.e("mojjjooooafedfdasfads", "setImagePreview" + cameraGalleryImageUri);
        // Glide is bound to the given activity here rather than to the view's context.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.activity).asDrawable();
        requestBuilder.load(cameraGalleryImageUri);
        requestBuilder.into(this.photoView);
        // Relies on the PhotoView already having layout params, which addView in the constructor
        // gives it.
        Log.d("PhotoviewProp", "height--" +  photoView.getLayoutParams().height);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the controller when the slot leaves the window.
        cancelAnimation();
    }

    /**
     * The controller must be non-null; its view and photoView are set before init so init can use
     * them.
     */
    public void setAnimate(AnimationController animation) {
        Log.e("setAnimate-----", "setAnimate");
        this.animation = animation;
        this.animation.view = this;
        this.animation.photoView = this.photoView;
        this.animation.init();
    }

    @Override
    public void setDuration(int n) {
        Log.e("mojjjoooo", "setDuration" + n);
        if (this.animation != null) {
            // Shifts the fade-out start in onFrame and startAnimation; ignored until setAnimate
            // has attached a controller.
            this.animation.secondaryDuration = n;
        }
    }

    /**
     * Same state change as select, plus a notification with the given view; the listener is cast
     * to TemplateView.ViewActionListener.
     */
    public void setMojoImageView(ImagePreviewView view) {
        this.selected = true;
        this.photoView.setEnable(true);
        invalidate();
        if (this.mojoListener != null) {
            ((TemplateView.ViewActionListener) this.mojoListener).onSelected(view);
        }
    }

    public void setBorderScaleX(float f) {
        this.borderView.setScaleX(f);
    }

    public void setBorderScaleY(float f) {
        this.borderView.setScaleY(f);
    }

    @Override
    public void deselect() {
        this.selected = false;
        this.photoView.setEnable(false);
        invalidate();
    }

    @Override
    public void select() {
        this.selected = true;
        this.photoView.setEnable(true);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (this.animation != null) {
            // The controller draws before the children, so its output lies beneath the photo and
            // border views.
            this.animation.draw(canvas);
        }
        super.dispatchDraw(canvas);
        // The selection overlay is drawn after the children, so it sits on top of the photo.
        if (this.selected) {
            canvas.drawPath(this.borderPath, this.dashPaint);
            // Radius is half the 70px square, 35px; with a 500px-wide view the circle is centered
            // at (465, 35), the same point as the border path's top-right corner.
            canvas.drawCircle((float) this.borderRect.centerX(), (float) this.borderRect.centerY(), (float) (this.borderRect.width() / 2), this.fillPaint);
            // The icon is centered on the circle using its own half width and height.
            canvas.drawBitmap(this.deleteIcon, (float) (this.borderRect.centerX() - this.deleteIcon.getWidth() / 2), (float) (this.borderRect.centerY() - this.deleteIcon.getHeight() / 2), null);
        }
    }

    @Override
    public void cancelAnimation() {
        if (this.animation != null) {
            // Stops without resetting, unlike pauseAnimation.
            this.animation.stop();
        }
    }

    public String getCurrentImage() {
        Log.e("getCurrentImage", "---->" + this.imagePath.toString());
        return this.imagePath;
    }

    public final void clearImagePreview() {
        // Reverses the step taken in loadImagePreview.
        StoryMainFragment.tabIndex--;
        Glide.with(getContext()).load(R.drawable.gallarypluse).into(this.photoView);
        this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty path marks the slot as showing the placeholder again.
        this.imagePath = "";
    }

    @Override
    public void onLayout(boolean z, int left, int top, int right, int bottom) {
        if (!this.laidOut) {
            this.laidOut = true;
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
            this.borderRect.right = this.viewWidth;
            this.borderRect.top = 0;
            // Example: width 500 gives left 430, right 500, top 0, bottom 70.
            this.borderRect.left = (int) (((float) this.borderRect.right) - 70f);
            this.borderRect.bottom = 70;
            this.borderPath.reset();
            // Corners sit 35px inside each edge; for 500x800 the path runs (35,35), (465,35),
            // (465,765), (35,765) and back.
            this.borderPath.moveTo(35.0f, 35.0f);
            this.borderPath.lineTo((float) (this.viewWidth - 35), 35.0f);
            this.borderPath.lineTo((float) (this.viewWidth - 35), (float) (this.viewHeight - 35));
            this.borderPath.lineTo(35.0f, (float) (this.viewHeight - 35));
            this.borderPath.lineTo(35.0f, 35.0f);
            invalidate();
        }
        // The parent layout still runs on every pass, even when the geometry is skipped.
        super.onLayout(z, left, top, right, bottom);
    }


    public void setImagePreview(int n) {
        this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Log.e("mojjjoooo", "setImagePreview" + n);
        // Loads a resource id; imagePath is left unchanged, so getCurrentImage still reports the
        // earlier value.
        Glide.with(getContext()).load(n).into(this.photoView);
    }

    public void setOnMojooViewActionListener(MojoViewListener mojooViewActionListener) {
        this.mojoListener = mojooViewActionListener;
    }
}
