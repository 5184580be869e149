/*
 * Applies text typed in the editor dialog of MagiPhotoEditorActivity as a text sticker. The text
 * is copied to the static savedPath. If it is non-empty, the input is reset, the dialog closed,
 * and TextFragment's preview and controls are prepared while the editor flipper opens on its text
 * page. An empty entry keeps the dialog open with an error.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

import app.editor.text.TextFragment;

import magic.video.maker.magicvideomaker.R;

public class TextSubmitListener implements View.OnClickListener {
    public final MagiPhotoEditorActivity activity;
    public final EditText editText;

    public TextSubmitListener(MagiPhotoEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Written before validation, so an empty entry also replaces the previous value with "".
        MagiPhotoEditorActivity.savedPath = editText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("-----------");
        sb.append(MagiPhotoEditorActivity.savedPath);
        Log.d("objname", sb.toString());
        // toString never returns null, so only the emptiness tests decide, and those two tests
        // agree.
        if (MagiPhotoEditorActivity.savedPath != null && !MagiPhotoEditorActivity.savedPath.equalsIgnoreCase("") && !MagiPhotoEditorActivity.savedPath.isEmpty()) {
            editText.setText("");
            editText.setTextColor(activity.getResources().getColor(R.color.white));
            // Color 0 is fully transparent.
            editText.setBackgroundColor(0);
            activity.textDialog.dismiss();
            try {
                TextFragment.previewText.setText(MagiPhotoEditorActivity.savedPath);
                Log.d("objname", "----------->>>>>>>>" + TextFragment.previewText.getText().toString());
                activity.editorFlipper.setVisibility(View.VISIBLE);
                // Tool views are set up before child 4 is shown and the sticker added; an
                // exception at any step is logged and skips the steps after it.
                activity.initToolViews();
                activity.editorFlipper.setDisplayedChild(4);
                activity.showTextSticker();
                activity.highlightTab(1);
                TextFragment.textInput.setText("");
                TextFragment.textInput.setTextColor(activity.getResources().getColor(R.color.white));
                TextFragment.textInput.setBackgroundColor(0);
                TextFragment.adapterLayout.setVisibility(View.VISIBLE);
                TextFragment.alphaSeekBar.setVisibility(View.GONE);
                TextFragment.alphaIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_opacity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setError("Please enter text ");
        }
    }
}
