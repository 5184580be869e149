/*
 * Shows a full-screen, transparent, title-less loading dialog from the platform DialogFragment,
 * with its message in black. The message can be replaced through an "adsText" argument.
 */
package app.ui.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

@SuppressLint("ValidFragment")
public class LoadingDialogFragment extends DialogFragment {

    public Dialog dialog;


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = super.onCreateDialog(bundle);
        // requestFeature must come before setContentView.
        Objects.requireNonNull(this.dialog.getWindow()).requestFeature(1);
        this.dialog.setContentView(R.layout.magimagic_dialog_loading);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for both sizes, so the dialog fills the window.
        this.dialog.getWindow().setLayout(-1, -1);
        this.dialog.getWindow().clearFlags(2);
        ((TextView) this.dialog.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.black));
        // layoutInDisplayCutoutMode exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            this.dialog.getWindow().setFlags(512, 512);
            this.dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        try {
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Keeps the layout's own text when there are no arguments, no adsText key or an empty
            // value. With no arguments the NullPointerException is caught below.
            if (getArguments().getString("adsText") != null && !getArguments().getString("adsText").equalsIgnoreCase("")) {
                try {
                    ((TextView) this.dialog.findViewById(R.id.text)).setText(getArguments().getString("adsText"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return this.dialog;
    }

}
