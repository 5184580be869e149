/*
 * Shows a horizontal row of background colours taken from the color_background array resource. A
 * tap updates the linked swatch view, if one was set. Once a select listener is registered, the
 * tap also paints the shared template view's background in that colour, through the activity's
 * static field.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;

import app.render.ColorListAdapter;

import magic.video.maker.magicvideomaker.R;

public class EditBackgroundView extends LinearLayout {

    /**
     * Has no methods. A non-null instance only marks that background changes are wanted:
     * onColorSelect paints the template only while one is registered.
     */
    public interface ColorBackgroundSelectListener {
    }

    public ColorSelectedView colorSelectedView;
    public ColorListAdapter colorAdapter;
    public ColorBackgroundSelectListener colorSelectListener;
    public RecyclerView colorRecyclerView;
    public class ColorBackgroundAdapterListener implements ColorListAdapter.ColorSelectListener {
        @Override
        public void onDeselect() {
        }

        @Override
        public void onColorSelect(int colorSelected) {
            if (EditBackgroundView.this.colorSelectedView != null) {
                EditBackgroundView.this.colorSelectedView.setColorSelect(colorSelected);
            }
            if (EditBackgroundView.this.colorSelectListener != null) {
                // Writes to the activity's static template view, so that activity must have set it
                // before any colour is tapped.
                CreateVideoStoryActivity.templateView.setBackgroundColor(colorSelected);
            }
        }
    }

    public EditBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.m_view_edit_background, this, true);
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.rcvColorBackground);
        this.colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        this.colorAdapter = new ColorListAdapter(getContext(), getResources().getIntArray(R.array.color_background), new ColorBackgroundAdapterListener());
        this.colorRecyclerView.setAdapter(this.colorAdapter);
    }

    /**
     * Optional. While it is unset, taps still colour the template (given a listener), but no
     * swatch is updated.
     */
    public void setColorSelectedView(ColorSelectedView colorSelectedView) {
        this.colorSelectedView = colorSelectedView;
    }

    public void setOnColorBackgroundSelectListener(ColorBackgroundSelectListener listener) {
        this.colorSelectListener = listener;
    }
}
