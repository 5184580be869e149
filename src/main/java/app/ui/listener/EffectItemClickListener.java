package app.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

/**
 * Applies a theme by list position; position 0 also hides the theme panel and reapplies the stored
 * theme id.
 */
public class EffectItemClickListener implements View.OnClickListener {
    public final MagiVideoEditActivity.ThemeAdapter adapter;
    public final int position;

    public EffectItemClickListener(MagiVideoEditActivity.ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked position is stored before any branch, including 0.
        adapter.activity.spareIndex = position;
        if (position == 0) {
            adapter.activity.themePanel.setVisibility(View.GONE);
            Animation animation = adapter.activity.topSlideAnim;
            if (animation != null) {
                // A running slide is cancelled first so the hide animation restarts cleanly.
                animation.cancel();
            }
            adapter.activity.themePanel.startAnimation(adapter.activity.topSlideAnim);
            adapter.activity.applyTheme(MagiVideoEditActivity.themeId);
        } else {
            adapter.activity.applyTheme(position);
        }
    }
}
