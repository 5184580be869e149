package app.render;

/**
 * Told when the photo is tapped while it is not being zoomed.
 */
public interface PhotoClickListener {
    void onPhotoClick();
}
