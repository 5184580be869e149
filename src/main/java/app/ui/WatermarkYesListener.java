/*
 * Dialog button that turns on the single watermark: it sets the static useSingleWatermark flag on
 * MagicStatusMakerMVActivity and dismisses the activity's spareDialog.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class WatermarkYesListener implements View.OnClickListener {
	public final MagicStatusMakerMVActivity activity;

	public WatermarkYesListener(MagicStatusMakerMVActivity magicStatusMakerMVActivity) {
		activity = magicStatusMakerMVActivity;
	}

	@Override
	public void onClick(View arg0) {
		MagicStatusMakerMVActivity.useSingleWatermark = true;
		activity.spareDialog.dismiss();
	}
}
