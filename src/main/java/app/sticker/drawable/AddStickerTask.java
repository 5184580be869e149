package app.sticker.drawable;

import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiSticker;
import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

/**
 * Adds a sticker once the view has been laid out; posted on the view when it is not yet.
 */
public class AddStickerTask implements Runnable {

    public final MagiStickerView stickerView;
    public final MagiSticker sticker;
    public final int position;

    /**
     * Holds both references until run; position is handed on unchanged.
     */
    public AddStickerTask(MagiStickerView stickerView, MagiSticker sticker, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        stickerView.addStickerNow(sticker, position);
    }
}
