/*
 * Switches the text panel to alpha editing when tapped: it clears label highlighting, hides the
 * font list container and shows the alpha seek bar, using TextFragment's static views.
 */
package app.editor.text;

import android.util.Log;
import android.view.View;

public class AlphaClickListener implements View.OnClickListener {

    public final TextFragment fragment;

    public AlphaClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("alphaclicked", "clicked");
        this.fragment.resetLabelColors(2);
        TextFragment.adapterLayout.setVisibility(View.GONE);
        TextFragment.alphaSeekBar.setVisibility(View.VISIBLE);
    }
}
