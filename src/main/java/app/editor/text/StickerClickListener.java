package app.editor.text;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.j.k.e0;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

import app.sticker.drawable.AddStickerTask;
import app.sticker.drawable.DrawableSticker;

/**
 * Adds the sticker at a position to the editor's sticker view, then closes the panel.
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerFragment.StickerAdapter holder;
    public final int position;

    public StickerClickListener(StickerFragment.StickerAdapter holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {

        MagiPhotoEditorActivity editor = holder.fragment.editorActivity;
        Integer stickerId = holder.stickerIds.get(position);
        MagiStickerView stickerView = editor.stickerView;
        // Unboxing a null id throws.
        int resId = stickerId;
        Drawable drawable = c.j.c.a.c_2.b(editor, resId);
        DrawableSticker sticker = new DrawableSticker(drawable);
        // add right away once the view is ready, otherwise post it
        if (e0.g_2.c(stickerView)) {
            stickerView.addSticker(sticker, 1);
        } else {
            stickerView.post(new AddStickerTask(stickerView, sticker, 1));
        }
        // Closes the panel right away, even when the add was only posted.
        editor.stickerPanel.closePanel();
        editor.resetMenu();
        // Switches the menu flipper to child index 5; this depends on the order of its children.
        editor.menuFlipper.setDisplayedChild(5);

    }
}
