/*
 * Switches the text panel to font selection when tapped: it clears label highlighting, hides the
 * alpha seek bar, and shows the font list and its container.
 */
package app.editor.text;

import android.view.View;

public class StyleClickListener implements View.OnClickListener {

    public final TextFragment fragment;

    public StyleClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.resetLabelColors(1);
        TextFragment.alphaSeekBar.setVisibility(View.GONE);
        this.fragment.fontList.setVisibility(View.VISIBLE);
        TextFragment.adapterLayout.setVisibility(View.VISIBLE);
    }
}
