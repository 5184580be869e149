/*
 * Icon action that removes the selected sticker from the view; down and move are ignored, so
 * deletion happens only on release.
 */
package app.video.lyrical.sticker.icon.event;

import android.view.MotionEvent;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

/**
 * Removes the selected sticker when the icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(MagiStickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(MagiStickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(MagiStickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
