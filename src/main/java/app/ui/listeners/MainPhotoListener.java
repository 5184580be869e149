/*
 * Implements SelectedPhotoAdapter.SelectedActionListener and keeps the magiMainActivity it was
 * built with; it declares no methods of its own.
 */
package app.ui.listeners;

import app.music.list.SelectedPhotoAdapter;
import magic.video.maker.magicvideomaker.magiMainActivity;

public final class MainPhotoListener implements SelectedPhotoAdapter.SelectedActionListener {
    public final magiMainActivity activity;

    public MainPhotoListener(magiMainActivity activity) {
        this.activity = activity; 
    }
}
