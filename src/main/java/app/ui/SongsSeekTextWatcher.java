/*
 * Keeps the songs activity's trim markers in step with its start and end text fields. After an
 * edit in whichever field has focus, the typed seconds are converted to waveform pixels and the
 * display is refreshed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SongsSeekTextWatcher implements TextWatcher {
    public final magiMagicSongsListActivity activity;

    public void afterTextChanged(Editable s) {
        // Only a focused field is read, so text set by code on an unfocused field does not feed
        // back into startPos or endPos.
        if (this.activity.startEdit.hasFocus()) {
            try {
                // Example: typing "12.5" passes 12.5 seconds to secondsToPixels; an empty field or
                // "." throws NumberFormatException, which is ignored so the marker keeps its last
                // value.
                this.activity.startPos = this.activity.waveformView.secondsToPixels(Double.parseDouble(this.activity.startEdit.getText().toString()));
                this.activity.updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
        if (this.activity.endEdit.hasFocus()) {
            try {
                this.activity.endPos = this.activity.waveformView.secondsToPixels(Double.parseDouble(this.activity.endEdit.getText().toString()));
                this.activity.updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public SongsSeekTextWatcher(magiMagicSongsListActivity magisongsactivity) {
        this.activity = magisongsactivity;
    }
}
