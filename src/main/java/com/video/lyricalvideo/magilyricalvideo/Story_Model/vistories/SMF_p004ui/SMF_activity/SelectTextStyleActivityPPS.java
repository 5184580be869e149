/*
 * Lets the user pick a text style from a vertical list and returns it to the calling activity.
 * When a style is tapped, the adapter's listener puts the style's string form in the result intent
 * under "text_style_select", sets RESULT_OK and finishes. The back arrow goes through the normal
 * back handling instead. On destroy the activity walks the adapter's bound preview views and stops
 * the item of each one that has it.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.TextStyleAdapter;
import app.render.TextStyleType;
import app.ui.base.BaseActivity2;

import magic.video.maker.magicvideomaker.R;

public class SelectTextStyleActivityPPS extends BaseActivity2 {
    public TextStyleAdapter textStyleAdapter;
    public TextStyleAdapter.TextStyleAdapterListener textStyleListener = new TextStyleSelectListener();

    public RecyclerView textStyleList;
    public ImageView backButton;

    public class TextStyleSelectListener implements TextStyleAdapter.TextStyleAdapterListener {
        @Override
        public void onTextStyleSelected(TextStyleType textStyle) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", textStyle.toString());
            Intent result = new Intent();
            // The caller reads the chosen style back by this key.
            result.putExtra("text_style_select", String.valueOf(textStyle));
            // The result is set before finish so that it is the one delivered to the caller.
            SelectTextStyleActivityPPS.this.setResult(RESULT_OK, result);
            SelectTextStyleActivityPPS.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_select_text_style);

        backButton = (ImageView) findViewById(R.id.iv_back);
        textStyleList = (RecyclerView) findViewById(R.id.rcvTextStyle);
        backButton.setOnClickListener(new BackClickListener());

        textStyleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this listener and the bound preview views that onDestroy later stops.
        textStyleAdapter = new TextStyleAdapter(this, textStyleListener);
        textStyleList.setAdapter(textStyleAdapter);
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TextStyleAdapter adapter = this.textStyleAdapter;
        int i = 0;
        // Stop the effects of every preview text view held by the adapter
        while (true) {
            MM_S_JSTextView[] textViews = adapter.boundViews;
            // A slot in boundViews may be null or hold a view with no item yet. Both cases are
            // skipped, so only views with an item get stop().
            if (i < textViews.length) {
                if (!(textViews[i] == null || textViews[i].item == null)) {
                    textViews[i].item.stop();
                }
                i++;
            } else {
                return;
            }
        }
    }
}
