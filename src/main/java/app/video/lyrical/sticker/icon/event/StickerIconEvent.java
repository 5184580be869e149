/*
 * Callbacks for a touch that starts on a sticker's corner icon, one for each phase of that touch:
 * down, move and up.
 */
package app.video.lyrical.sticker.icon.event;

import android.view.MotionEvent;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

/**
 * What a touch on a sticker icon does.
 */
public interface StickerIconEvent {

    void onActionDown(MagiStickerView stickerView, MotionEvent event);

    void onActionMove(MagiStickerView stickerView, MotionEvent event);

    void onActionUp(MagiStickerView stickerView, MotionEvent event);
}
