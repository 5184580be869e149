/*
 * Bottom bar with four tabs (text, image, background, music) that switches which edit panel of
 * CreateVideoStoryActivity is visible. One click handler serves all four tabs by comparing the
 * clicked view with each tab, and it does nothing until a listener is registered. The panels are
 * reached through static fields of the activity and of EditTextView, EditImageView and
 * CustomeMusicView, so those must be set before any tab is tapped. The view also holds a colour
 * swatch whose colour can be read and set.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;

import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

public class EditMainView extends LinearLayout {
    public View.OnClickListener clickListener = new MainEditClickHandler();
    public MainEditClickListener listener;
    public RelativeLayout backgroundLayout;
    public ColorSelectedView colorSelectedView;
    public RelativeLayout imageLayout;
    public RelativeLayout musicLayout;
    public RelativeLayout textLayout;

    /**
     * Has no methods. A non-null instance is what enables the tabs, and the image, background and
     * music tabs cast it to CreateVideoStoryActivity.MainEditListener.
     */
    public interface MainEditClickListener {
    }

    public class MainEditClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (EditMainView.this.listener != null) {
                // Text tab: shows the text style panel and hides the image, background and music
                // panels.
                if (v == EditMainView.this.textLayout) {
                    CreateVideoStoryActivity.textStyleLayout.setVisibility(VISIBLE);
                    CreateVideoStoryActivity.editImageView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.editBackgroundView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.customMusicView.setVisibility(View.GONE);
                } else if (v == EditMainView.this.imageLayout) {
                    // Image tab: hides the text editor and the other panels and clears the
                    // template's current view. It then shows the image panel and refreshes it, so
                    // the panel lists the template's image slots. The cast to
                    // CreateVideoStoryActivity.MainEditListener below throws unless the registered
                    // listener is of that type.
                    EditTextView.mainLayout.setVisibility(View.GONE);
                    CreateVideoStoryActivity.textStyleLayout.setVisibility(View.GONE);
                    EditImageView.mainImageLayout.setVisibility(VISIBLE);
                    CreateVideoStoryActivity.customMusicView.setVisibility(View.GONE);
                    ((CreateVideoStoryActivity.MainEditListener) EditMainView.this.listener).getActivity().textStyleRecycler.setVisibility(View.GONE);
                    CreateVideoStoryActivity.editBackgroundView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.templateView.setCurrentView(null);
                    CreateVideoStoryActivity.editImageView.setVisibility(VISIBLE);
                    CreateVideoStoryActivity.editImageView.refreshImages();
                } else if (v == EditMainView.this.backgroundLayout) {
                    // Only the cast can fail here. The listener was already checked to be
                    // non-null, so requireNonNull itself always passes.
                    Objects.requireNonNull((CreateVideoStoryActivity.MainEditListener) EditMainView.this.listener);
                    CreateVideoStoryActivity.templateView.setCurrentView(null);
                    EditBackgroundView editBackgroundView = CreateVideoStoryActivity.editBackgroundView;
                    // Background tab toggles its panel: a GONE panel is shown and any other state
                    // hides it. The other panels are hidden either way, after the template's
                    // current view is cleared.
                    CreateVideoStoryActivity.editBackgroundView.setVisibility(editBackgroundView.getVisibility() == View.GONE ? VISIBLE : View.GONE);
                    CreateVideoStoryActivity.textStyleLayout.setVisibility(View.GONE);
                    CreateVideoStoryActivity.editImageView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.customMusicView.setVisibility(View.GONE);
                } else if (v == EditMainView.this.musicLayout) {
                    // Music tab: shows both the music layout and the music panel and hides the
                    // rest. The background panel is set to GONE twice, with the same end state.
                    CustomeMusicView.musicLayout.setVisibility(VISIBLE);
                    Objects.requireNonNull((CreateVideoStoryActivity.MainEditListener) EditMainView.this.listener);
                    Log.e("jncsajckasncakjnca", "MusicBtn");
                    CreateVideoStoryActivity.customMusicView.setVisibility(VISIBLE);
                    CreateVideoStoryActivity.editBackgroundView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.textStyleLayout.setVisibility(View.GONE);
                    CreateVideoStoryActivity.editImageView.setVisibility(View.GONE);
                    CreateVideoStoryActivity.editBackgroundView.setVisibility(View.GONE);
                }
            }
        }
    }

    public EditMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.m_view_main_edit, this, true);
        this.textLayout = (RelativeLayout) findViewById(R.id.rl_text);
        this.imageLayout = (RelativeLayout) findViewById(R.id.rl_editImage);
        this.backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        this.musicLayout = (RelativeLayout) findViewById(R.id.rl_editMusic);
        // The swatch must be in the inflated layout, because the colour getter and setter below
        // use it without a null check.
        this.colorSelectedView = (ColorSelectedView) findViewById(R.id.colorSelectedView);
        this.textLayout.setOnClickListener(this.clickListener);
        this.imageLayout.setOnClickListener(this.clickListener);
        this.backgroundLayout.setOnClickListener(this.clickListener);
        this.musicLayout.setOnClickListener(this.clickListener);
        TextView txtText = (TextView) findViewById(R.id.tv_addtext);
        TextView txtImage = (TextView) findViewById(R.id.tv_image);
        TextView txtBackground = (TextView) findViewById(R.id.tv_background);
        TextView txtMusic = (TextView) findViewById(R.id.tv_music);
    }

    public int getColorSelected() {
        return this.colorSelectedView.getColor();
    }

    public ColorSelectedView getColorSelectedView() {
        return this.colorSelectedView;
    }

    /**
     * The swatch redraws at once through setColorSelect.
     */
    public void setColorSelected(int color) {
        this.colorSelectedView.setColorSelect(color);
    }

    public void setOnMainEditClickListener(MainEditClickListener listener) {
        this.listener = listener;
    }
}
