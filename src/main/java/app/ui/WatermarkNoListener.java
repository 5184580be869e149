/*
 * Dialog button that turns off the single watermark: it clears the static useSingleWatermark flag
 * on MagicStatusMakerMVActivity and dismisses the activity's spareDialog.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class WatermarkNoListener implements View.OnClickListener {
	public final MagicStatusMakerMVActivity activity;

	public WatermarkNoListener(MagicStatusMakerMVActivity magicStatusMakerMVActivity) {
		activity = magicStatusMakerMVActivity;
	}

	@Override
	public void onClick(View arg0) {
		MagicStatusMakerMVActivity.useSingleWatermark = false;
		activity.spareDialog.dismiss();
	}
}
