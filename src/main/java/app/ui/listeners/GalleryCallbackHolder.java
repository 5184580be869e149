/*
 * Implements the photo chooser's action listener interface and keeps a reference to the gallery
 * activity given at construction.
 */
package app.ui.listeners;

import app.music.list.PhotoChooserAdapter.PhotoActionListener;
import magic.video.maker.magicvideomaker.magiGalleryActivity;

public final class GalleryCallbackHolder implements PhotoActionListener {

    public final magiGalleryActivity activity;

    public GalleryCallbackHolder(magiGalleryActivity activity) {
        this.activity = activity;
    }
}
