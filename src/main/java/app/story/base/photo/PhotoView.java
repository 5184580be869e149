package app.story.base.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import app.render.ImageZoomAttacher;
import app.render.PhotoClickListener;

/**
 * Image view whose picture can be pinch-zoomed and dragged while enabled. It always draws through
 * an image matrix; the requested scale type only decides how the picture is first fitted.
 */
public class PhotoView extends AppCompatImageView {

    public ImageZoomAttacher attacher;
    public PhotoClickListener photoClickListener;

    public PhotoView(Context context) {
        super(context);
        // The attacher must exist before the scale type is set, because setScaleType below hands
        // scale types to it.
        this.attacher = new ImageZoomAttacher(this);
        // Calls super directly, so MATRIX is applied to the view and the attacher is not told to
        // fit by MATRIX.
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setEnable(boolean enable) {
        this.attacher.zoomEnabled = enable;
    }

    public void setOnPhotoViewClickListener(PhotoClickListener listener) {
        this.photoClickListener = listener;
        // Each call installs a new click listener, replacing any set before.
        setOnClickListener(new TapListener());
    }

    /**
     * Taps reach it only while zoom is off; the zoom attacher takes the touches otherwise.
     */
    public class TapListener implements OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            if (photoClickListener != null) {
                photoClickListener.onPhotoClick();
            }
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // During the superclass constructor this field is still null, so these overrides must fall
        // back to plain ImageView behaviour.
        if (this.attacher == null) {
            super.setScaleType(scaleType);
        } else {
            this.attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (this.attacher != null) {
            // Lets the attacher fit the new image again.
            this.attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }
}
