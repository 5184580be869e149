package app.video.lyrical.sticker.icon.event;

import android.view.MotionEvent;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

/**
 * Dragging the icon scales and turns the selected sticker around its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {

    /**
     * Nothing is needed on down, because the view already records the sticker's centre, distance
     * and angle at touch-down.
     */
    @Override
    public void onActionDown(MagiStickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(MagiStickerView stickerView, MotionEvent event) {
        // Scaling and turning are measured from the state captured at touch-down, so the result
        // follows the whole drag and not the last step.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(MagiStickerView stickerView, MotionEvent event) {
    }
}
