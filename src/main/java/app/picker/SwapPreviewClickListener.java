package app.picker;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

public class SwapPreviewClickListener implements View.OnClickListener {
    public final ImageSwapAdapter adapter;
    public final int position;

    public SwapPreviewClickListener(ImageSwapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Shows the image at the bound position in the activity's preview. The cast sits outside the
     * try, so a listener of any other type throws.
     */
    @Override
    public void onClick(View view) {
        MagiSwapAndEditActivity activity = (MagiSwapAndEditActivity) adapter.listener;
        try {
            d.f.a.b_2.f(activity).q(activity.imageList.get(position).fontPath).y(activity.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
