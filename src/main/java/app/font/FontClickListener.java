/*
 * A per-row click handler that marks its row as the selected font and rebinds the list. It then
 * loads the typeface from "fonts/" plus the row's name. That typeface goes to the text editor's
 * static preview and to the fragment's selectedTypeface field. The adapter's listener must be a
 * TextFragment, or the cast fails.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;

import app.editor.text.TextFragment;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

import util.CommandStringBuilder;

public class FontClickListener implements View.OnClickListener {
    public final  int position;
  public final   FontAdapter adapter;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before adapter.notifyDataSetChanged() so that onBindViewHolder sees the new position.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
            AssetManager am = magiDrawerActivity.currentActivity.getAssets();
        FontAdapter.FontSelectionListener listener = adapter.listener;
        // This is not wrapped in try/catch, so a load failure propagates after the selection has
        // already moved.
        Typeface typeface = Typeface.createFromAsset(am, CommandStringBuilder.newBuilder("fonts/").append(adapter.fontNames[position]).toString());
        TextFragment fragment = (TextFragment) listener;
        Objects.requireNonNull(fragment);
        // previewText is static and is reached without the fragment instance. The null check above
        // still stops the method before either assignment.
        TextFragment.previewText.setTypeface(typeface);
        fragment.selectedTypeface = typeface;
    }
}
