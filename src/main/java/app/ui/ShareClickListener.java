/*
 * Handles the activity's share/save button in one of two modes. When useVideoView is set, it opens
 * the share screen with the output path and finishes the activity. Otherwise it first requires
 * every entry in selectedPaths to be filled, then hides the main layout and shows a full-window,
 * non-cancelable watermark dialog. That dialog's Yes and No buttons get their own listeners, and
 * DismissValidator runs when it closes. The dialog is stored in the activity's spareDialog field,
 * which the later steps read back.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.R;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;
import talvano.magimagicactivity.magiMagicActivityShare;

public final class ShareClickListener implements View.OnClickListener {
    public final MagicStatusMakerMVActivity activity;

    @Override
    public final void onClick(View view) {
        MagicStatusMakerMVActivity activity = this.activity;
        // In video mode the image-slot check and the watermark dialog are skipped entirely.
        if (activity.useVideoView) {
            System.gc();
            Intent intent = new Intent(activity.hostActivity, magiMagicActivityShare.class);
            intent.putExtra("android.intent.extra.TEXT", activity.outputPath);
            intent.putExtra("backFromGallery", false).addFlags(268435456).addFlags(67108864);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        Boolean bool = Boolean.TRUE;
        // Every slot is scanned even after an empty one is found, so bool ends false if any slot
        // is empty. firstEmptyIndex is only set while it is null, so an index stored by an earlier
        // click is kept.
        for (int index = 0; index < activity.selectedPaths.size(); index++) {
            if (activity.selectedPaths.get(index) == "") {
                if (activity.firstEmptyIndex == null) {
                    activity.firstEmptyIndex = index;
                }
                bool = Boolean.FALSE;
            }
        }
        // Any empty slot stops here with a toast, so the dialog is only built when every slot is
        // filled.
        if (!bool) {
            Toast.makeText(activity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            activity.mainLayout.setVisibility(View.GONE);
            Dialog dialog = new Dialog(activity);
            activity.spareDialog = dialog;
            View inflate = activity.getLayoutInflater().inflate(R.layout.statusmagic_dialog_watermark, null);
            Dialog watermarkDialog = activity.spareDialog;
            watermarkDialog.setContentView(inflate);
            LinearLayout linearLayout = (LinearLayout) watermarkDialog.findViewById(R.id.llBanner);
            TextView yesText = (TextView) inflate.findViewById(R.id.imgyes);
            TextView noText = (TextView) inflate.findViewById(R.id.imgno);
            // Each button gets its own listener holding the activity; those listeners decide what
            // Yes and No do.
            yesText.setOnClickListener(new WatermarkYesListener(activity));
            noText.setOnClickListener(new WatermarkNoListener(activity));
            activity.spareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.spareDialog.getWindow().setLayout(-1, -1);
            activity.spareDialog.getWindow().clearFlags(2);
            // These two window settings are applied only on API 28 and above, where
            // layoutInDisplayCutoutMode exists.
            if (Build.VERSION.SDK_INT >= 28) {
                activity.spareDialog.getWindow().setFlags(512, 512);
                activity.spareDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            }
            // This call has its own catch, so a failure here still lets the dialog be made
            // non-cancelable and shown.
            try {
                activity.spareDialog.getWindow().getDecorView().setSystemUiVisibility(4098);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Neither back nor an outside touch cancels the dialog, so it closes only when code
            // dismisses it.
            activity.spareDialog.setCancelable(false);
            activity.spareDialog.setCanceledOnTouchOutside(false);
            // The guard keeps show from being called on a dialog that is already visible.
            if (!activity.spareDialog.isShowing()) {
                activity.spareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MagicStatusMakerMVActivity.useSingleWatermark = MagicStatusMakerMVActivity.useSingleWatermark;
        // The listener is attached after show and runs on every dismissal, whichever button caused
        // it.
        activity.spareDialog.setOnDismissListener(new DismissValidator(activity));
    }

    public ShareClickListener(MagicStatusMakerMVActivity activity) {
        this.activity = activity;
    }
}
