package app.ui;

import android.view.View;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class CancelClickListener implements View.OnClickListener {
	/**
	 * Sets the shared single-watermark flag to false, then closes the choice dialog.
	 */
	public final MagicStatusMakerMVActivity activity;

	public CancelClickListener(MagicStatusMakerMVActivity magicStatusMakerMVActivity) {
		activity = magicStatusMakerMVActivity;
	}

	@Override
	public void onClick(View arg0) {
		MagicStatusMakerMVActivity.useSingleWatermark = false;
		activity.spareDialog.dismiss();
	}
}
