/*
 * Shows a title-less dialog with one button and a message asking for a fixed number of images. The
 * message is built from colored spans.
 */
package app.ui.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

@SuppressLint("ValidFragment")
public class SelectionDialogFragment extends DialogFragment {

    public Dialog dialog;


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = super.onCreateDialog(bundle);
        Objects.requireNonNull(this.dialog.getWindow()).requestFeature(1);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.magi_dialog_selection);

        TextView button = (TextView) this.dialog.findViewById(R.id.iv_button);
        TextView description = (TextView) this.dialog.findViewById(R.id.tv_discription);


        // Three pieces are appended in order: black lead-in, #F66F31 count and black tail. Each is
        // colored over its full length.
        SpannableStringBuilder str = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString("Please Select Total ");
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                str1.length(), 0);
        str.append(str1);

        // The image count is fixed text that is not read from any setting, so changing the
        // required number means editing this string.
        SpannableString str2 = new SpannableString("8 Images ");
        str2.setSpan(new ForegroundColorSpan(Color
                .parseColor("#F66F31")), 0, str2.length(),
                0);
        str.append(str2);

        SpannableString str3 = new SpannableString("To make Lyrical Video ");
        str3.setSpan(new ForegroundColorSpan(Color
                .parseColor("#000000")), 0, str3.length(),
                0);
        str.append(str3);
        // BufferType.SPANNABLE keeps the color spans attached to the displayed text.
        description.setText(str,
                TextView.BufferType.SPANNABLE);

        // Clicks are handled by DialogDismissListener, built with this fragment.
        button.setOnClickListener(new DialogDismissListener(this));

        return this.dialog;
    }

}
