package app.video.lyrical.sticker.icon.event;

import android.view.MotionEvent;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

/**
 * Mirrors the selected sticker left to right when the icon is released.
 */
public class FlipIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(MagiStickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(MagiStickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(MagiStickerView stickerView, MotionEvent event) {
        // Only the release acts; down and move are ignored.
        stickerView.flipCurrentSticker();
    }
}
