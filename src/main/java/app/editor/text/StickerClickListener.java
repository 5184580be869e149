/*
 * Click handler for one sticker cell. It loads the drawable whose resource id sits at its position
 * in the adapter's stickerId list and adds it to the editor's sticker view. It then closes the
 * emoji panel, resets the tool views and switches editorFlipper to child 5.
 */
package app.editor.text;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

import app.sticker.drawable.AddStickerTask;
import app.sticker.drawable.DrawableSticker;

public class StickerClickListener implements View.OnClickListener {
    public final StickerFragment.StickerAdapter holder;
    public final int position;

    public StickerClickListener(StickerFragment.StickerAdapter holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {

        MagiPhotoEditorActivity editor = holder.fragment.l_editorActivity;
        Integer stickerId = holder.stickerId.get(position);
        MagiStickerView stickerView = editor.stickerView;
        // Unboxing throws if the list holds null at this position.
        int resId = stickerId;
        Drawable drawable = ContextCompat.getDrawable(editor, resId);
        DrawableSticker sticker = new DrawableSticker(drawable);
        // add right away once the view is ready, otherwise post it
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addSticker(sticker, 1);
        } else {
            stickerView.post(new AddStickerTask(stickerView, sticker, 1));
        }
        // These steps run right after the add is made or posted, so the panel closes even when the
        // sticker is only queued.
        editor.emojiFragment.closePanel();
        editor.initToolViews();
        editor.editorFlipper.setDisplayedChild(5);

    }
}
