/*
 * Provides an editing panel whose controls change the text item currently selected in a
 * TemplateView. The constructor inflates the layout, sends every action control to one click
 * listener, builds a font adapter from the asset folder "fonts" and a color adapter from a
 * resource array, and registers a receiver for text-size broadcasts. Making the panel visible
 * reads the selected item from templateView and syncs the controls to it, so setTemplateView must
 * be called first. Action buttons show one of the recycler, the size seek bar or the time range
 * bar and hide the others, and the recycler swaps between the font and color adapters. The inner
 * listeners write edits straight to selectedTextView.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.seekbar.RangeSeekBar;

import app.story.text.TextSelectView;
import app.render.ColorListAdapter;
import app.render.FontListAdapter;
import app.render.TextDialogListener;
import app.render.TextEffect;
import app.render.TextInputDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import magic.video.maker.magicvideomaker.R;

public class EditTextView extends LinearLayout {
    public ImageView editTextIcon;
    public TextView fontButton;
    public TextView sizeText;
    public ColorSelectedView colorSelectedView;
    public RecyclerView recyclerView;
    public SeekBar textSizeSeekBar;
    public RangeSeekBar timeRangeSeekBar;

    /**
     * Whole-point text size shown in the size label and seek bar; it is truncated from the item's
     * float size, so 24.7 becomes 24.
     */
    public int textSize;

    public ArrayList<String> fontNames;
    public FontListAdapter fontAdapter;
    public int[] colorValues;
    public ColorListAdapter colorAdapter;
    public TextInputDialog textDialog;

    /**
     * Item being edited; it is assigned only when setVisibility is called with VISIBLE, and the
     * listeners below read it.
     */
    public TextSelectView selectedTextView;

    public ImageView alignIcon;
    public ImageView timeIcon;
    public ImageView duplicateIcon;

    /**
     * Static, so it holds the main layout of the most recently constructed panel.
     */
    public static LinearLayout mainLayout;

    public SeekBar.OnSeekBarChangeListener textSizeListener;
    public RangeSeekBar.OnRangeChangeListener timeRangeListener;

    public TextDialogListener dialogTextListener;
    public EditTextViewListener editListener;
    /**
     * Font file name last chosen or read from the item; it is handed to fontAdapter.selectedFont
     * whenever the font list is shown.
     */
    public String fontName = "";

    public View.OnClickListener actionClickListener = new ActionClickListener();
    public ColorListAdapter.ColorSelectListener colorSelectCallback = new ColorPickCallback();
    public FontListAdapter.FontSelectListener fontSelectCallback = new FontPickCallback();

    public TextSizeReceiver sizeReceiver;
    public IntentFilter receiverFilter;
    /**
     * Tracks whether sizeReceiver is registered, so that registering and unregistering stay paired
     * across detach and reattach.
     */
    private boolean sizeReceiverRegistered;

    public EditTextView(Context context, AttributeSet att) {
        super(context, att);
        textSizeListener = new TextSizeListener();
        timeRangeListener = new TimeRangeListener();
        dialogTextListener = new DialogTextListener();

        // Inflated with attachToRoot set to true, so the findViewById calls below search this
        // view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.m_view_edit_text, this, true);

        // The dialog is built once and reused; its listener copies the typed text into the
        // selected item.
        textDialog = new TextInputDialog(getContext());
        textDialog.listener = dialogTextListener;
        textDialog.setOnDismissListener(new DialogDismissListener());
        Log.d("DDDD", "f5415m : Dialog");

        recyclerView = (RecyclerView) findViewById(R.id.rcvEditText);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        timeRangeSeekBar = (RangeSeekBar) findViewById(R.id.seekBarTime);

        editTextIcon = (ImageView) findViewById(R.id.actionEditText);
        mainLayout = (LinearLayout) findViewById(R.id.mainview);
        fontButton = (TextView) findViewById(R.id.actionEditFont);
        sizeText = (TextView) findViewById(R.id.actionEditSize);
        alignIcon = (ImageView) findViewById(R.id.actionAlign);
        colorSelectedView = (ColorSelectedView) findViewById(R.id.actionEditColor);
        timeIcon = (ImageView) findViewById(R.id.actionEditTime);
        duplicateIcon = (ImageView) findViewById(R.id.actionDuplicate);

        editTextIcon.setOnClickListener(actionClickListener);
        fontButton.setOnClickListener(actionClickListener);
        sizeText.setOnClickListener(actionClickListener);
        alignIcon.setOnClickListener(actionClickListener);
        colorSelectedView.setOnClickListener(actionClickListener);
        timeIcon.setOnClickListener(actionClickListener);
        duplicateIcon.setOnClickListener(actionClickListener);
        timeRangeSeekBar.setOnSeekBarChangeListener(timeRangeListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Starts empty, so a missing folder or an IOException leaves the font list empty rather
        // than null.
        ArrayList<String> list = new ArrayList<>();
        try {
            // Lists the file names directly under the assets folder "fonts"; each name is later
            // loaded as "fonts/" followed by the name.
            String[] filenames = getContext().getAssets().list("fonts");
            if (null != filenames) {
                List<String> list2 = Arrays.asList(filenames);
                list = new ArrayList<>(list2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontNames = list;
        fontAdapter = new FontListAdapter(getContext(), fontNames, fontSelectCallback);

        colorValues = getResources().getIntArray(R.array.color_text);
        colorAdapter = new ColorListAdapter(getContext(), colorValues, colorSelectCallback);

        textSizeSeekBar.setOnSeekBarChangeListener(textSizeListener);

        sizeReceiver = new TextSizeReceiver();
        receiverFilter = new IntentFilter("action_text_size_change");

        // Registered here as well as in onAttachedToWindow; the flag stops a second registration
        // when the view is first attached.
        getContext().registerReceiver(sizeReceiver, receiverFilter);
        sizeReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again only after onDetachedFromWindow has cleared the flag, which covers a
        // panel that is reattached.
        if (!sizeReceiverRegistered) {
            getContext().registerReceiver(sizeReceiver, receiverFilter);
            sizeReceiverRegistered = true;
        }
    }

    public void showTextDialog(){
        // The dialog is shown before its field is filled; any exception while filling it, such as
        // one from a null selectedTextView, is caught and printed, and the dialog stays open.
        textDialog.show();
        try {
            String str = selectedTextView.getText();
            textDialog.editText.setText(str);
            textDialog.editText.requestFocus();
            // Places the cursor after the last character, for example at 5 for "Hello".
            textDialog.editText.setSelection(str.length());
            InputMethodManager imgr = (InputMethodManager) textDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open for the dialog's field.
            imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every call hides the font or color list and the size seek bar, so the panel reopens with
        // neither showing.
        recyclerView.setVisibility(GONE);
        textSizeSeekBar.setVisibility(GONE);
        if (visibility == VISIBLE) {
            // The cast assumes the template's current view is a TextSelectView, and templateView
            // must already be set.
            this.selectedTextView = (TextSelectView) templateView.getCurrentMojooView();
            this.fontName = this.selectedTextView.getFontTypeFace();
            this.textSize = (int) this.selectedTextView.getTextSize();
            AssetManager assets = getContext().getAssets();
            Log.e("AssetManager", "--" + fontName);
            try {
                // A font that cannot be loaded is ignored, and the button keeps its previous
                // typeface.
                this.fontButton.setTypeface(Typeface.createFromAsset(assets, "fonts/" + fontName));
            } catch (Exception e) {
            }
            this.sizeText.setText(this.textSize + " " + getResources().getString(R.string.pt));
            // Each of the three gravity values that the align button cycles through picks its
            // icon; any other value leaves the icon unchanged.
            if (this.selectedTextView.getGravityTextView() == 8388627) {
                this.alignIcon.setImageResource(R.drawable.ic_align_left);
            } else if (this.selectedTextView.getGravityTextView() == 17) {
                this.alignIcon.setImageResource(R.drawable.ic_align_center);
            } else if (this.selectedTextView.getGravityTextView() == 8388629) {
                this.alignIcon.setImageResource(R.drawable.ic_align_right);
            }
            this.colorSelectedView.setColorSelect(this.selectedTextView.getTextColor());
            this.textSizeSeekBar.setProgress(this.textSize);
            // The recycler gets the font adapter here but stays hidden until the font button is
            // clicked.
            this.recyclerView.setAdapter(this.fontAdapter);
            this.fontAdapter.selectedFont = this.fontName;
            // Posted, so the time bar positions are set later from the view's message queue rather
            // than during this call.
            timeRangeSeekBar.post(new TimeBarUpdater());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in the constructor or onAttachedToWindow; unregistering a
        // receiver that is not registered throws.
        if (sizeReceiverRegistered) {
            getContext().unregisterReceiver(this.sizeReceiver);
            sizeReceiverRegistered = false;
        }
    }

    public class DialogTextListener implements TextDialogListener {
        // the typed text replaces the selected item's text
        public void onTextDone(String text) {
            if (selectedTextView != null) {
                selectedTextView.applyText(text, false);
            }
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        public DialogDismissListener() {
        }

        public void onDismiss(DialogInterface dialogInterface) {
        }
    }

    public class TimeRangeListener implements RangeSeekBar.OnRangeChangeListener {
        public final EditTextView editTextView = EditTextView.this;

        public TimeRangeListener() {
        }

        /**
         * Converts the bar's seconds to milliseconds: with f at 1.5 and f2 at 4.0, startDelay
         * becomes 1500 and duration becomes 4000 minus 1500, which is 2500. The boolean argument
         * is not checked, so every callback writes to the item.
         */
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float f, float f2, boolean z) {
            int i = (int) (f * 1000.0f);
            selectedTextView.animation.duration = ((int) (1000.0f * f2)) - i;
            selectedTextView.animation.startDelay = i;
        }
    }

    public class TextSizeReceiver extends BroadcastReceiver {
        public TextSizeReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // The float extra defaults to 0 when absent and is truncated, so 18.9 gives 18. Only
            // the seek bar and the label change here; applyTextSize is not called.
            textSize = (int) intent.getFloatExtra("text_size_change", 0.0f);
            textSizeSeekBar.setProgress(textSize);
            sizeText.setText(textSize + " " + getResources().getString(R.string.pt));
        }
    }

    public class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            // Only user drags apply; setProgress calls from setVisibility, the size button and the
            // receiver report false, so they do not write back to the item.
            if (z) {
                EditTextView.this.textSize = i;
                selectedTextView.applyTextSize(i, false);
                sizeText.setText(EditTextView.this.textSize + " " + getResources().getString(R.string.pt));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class FontPickCallback implements FontListAdapter.FontSelectListener {
        // the picked font is applied to the selected item
        public void onFontSelect(String font) {
            // Kept so that the next time the font list opens, fontAdapter marks this font as
            // selected.
            fontName = font;
            selectedTextView.applyFontFace(font, false);
        }
    }

    public class ActionClickListener  implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Each branch shows at most one of the recycler, the size seek bar and the time bar;
            // the align, duplicate and edit branches leave visibility as it is.
            if (view == fontButton) {
                recyclerView.setAdapter(fontAdapter);
                fontAdapter.selectedFont = fontName;
                timeRangeSeekBar.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                textSizeSeekBar.setVisibility(GONE);
            } else if (view == sizeText) {
                timeRangeSeekBar.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                textSizeSeekBar.setVisibility(VISIBLE);
                // Syncs the bar to textSize, which the receiver or the last drag may have changed.
                textSizeSeekBar.setProgress(textSize);
            } else if (view == alignIcon) {
                // Cycles left, center, right and back to left, updating the icon to match; an item
                // with any other gravity is left unchanged.
                if (selectedTextView.getGravityTextView() == 8388627) {
                    selectedTextView.setGravityTextView(17);
                    alignIcon.setImageResource(R.drawable.ic_align_center);
                } else if (selectedTextView.getGravityTextView() == 17) {
                    selectedTextView.setGravityTextView(8388629);
                    alignIcon.setImageResource(R.drawable.ic_align_right);
                } else if (selectedTextView.getGravityTextView() == 8388629) {
                    selectedTextView.setGravityTextView(8388627);
                    alignIcon.setImageResource(R.drawable.ic_align_left);
                }
            } else if (view == colorSelectedView) {
                Log.d("backgroundcolor","clicked");
                Log.d("backgroundcolor","initialize");
                // Reuses the recycler that holds the font list, now filled with the color adapter.
                recyclerView.setAdapter(colorAdapter);
                recyclerView.setVisibility(VISIBLE);
                textSizeSeekBar.setVisibility(GONE);
                timeRangeSeekBar.setVisibility(GONE);
            } else if (view == duplicateIcon) {
                // Copy the selected text view with its effect, text, font, size and color,
                // offset by 50 px from the original
                TemplateView template = templateView;
                TextSelectView source = selectedTextView;
                Log.e("MojooTextView", "mo7477a");
                TextSelectView copy = new TextSelectView(template.getContext());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) source.getLayoutParams();
                TextEffect animate = source.getAnimate();
                String text = animate.text.toString();
                String font = animate.fontName;
                float size = animate.textSize;
                int currentTextColor = animate.view.getCurrentTextColor();
                // The copy gets its own effect from animate.copy(), with loopDelay set to the
                // template's duration.
                TextEffect effect = animate.copy();
                effect.loopDelay = template.duration;
                copy.animation = effect;
                copy.textView.bindItem(effect, false);
                // Text, font and size are applied to the copy with true, whereas the edit
                // listeners above pass false.
                copy.applyText(text, true);
                copy.applyFontFace(font, true);
                copy.applyTextSize(size, true);
                copy.setTextColor(currentTextColor);
                copy.setOnMojooViewActionListener(template.viewActionListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                // Only the left and top margins are shifted, for example 120 and 80 become 170 and
                // 130; the right and bottom margins are copied unchanged.
                params.leftMargin = layoutParams.leftMargin + 50;
                params.topMargin = layoutParams.topMargin + 50;
                params.rightMargin = layoutParams.rightMargin;
                params.bottomMargin = layoutParams.bottomMargin;
                template.addView(copy, params);
                Log.e("mojoview", "mojoview");
                // The copy is also tracked in views, alongside being added as a child view.
                template.views.add(copy);
                // Queued after the copy has been added and listed, so it runs once the current
                // click has finished.
                template.post(template.new TextSelectRunnable());
            } else if (view == editTextIcon) {
                showTextDialog();
            } else if (view == timeIcon) {
                textSizeSeekBar.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                timeRangeSeekBar.setVisibility(VISIBLE);
                // Refreshes the time bar from the item's current delay and duration after the bar
                // is shown.
                timeRangeSeekBar.post(new TimeBarRefresher());
            }
        }
    }
    public class TimeBarUpdater implements Runnable {
        public TimeBarUpdater() {
        }

        public void run() {
            try {
                // Delay and animation length arrive in milliseconds, and the right handle sits at
                // their sum, so 1500 and 2500 give 1.5 and 4.0 seconds.
                float f = ((float) selectedTextView.getTimeDelay()) / 1000.0f;
                float timeAnimation = (((float) selectedTextView.getTimeAnimation()) / 1000.0f) + f;
                timeRangeSeekBar.setProcessLeft(f);
                timeRangeSeekBar.setProcessRight(timeAnimation);
                Log.e("seekBarTime", "timeDelay----" + f + "----timeAnimation----" + timeAnimation);
            } catch (Exception e) {
                // Any exception, such as one from a null selectedTextView, is logged, and the bar
                // keeps its old positions.
                Log.e("Exceptionsasdsa", "--" + e);
            }
        }
    }
    public class TimeBarRefresher implements Runnable {
        public TimeBarRefresher() {
        }

        public void run() {
            // Same computation as TimeBarUpdater, but an exception here is not caught.
            float f = ((float) selectedTextView.getTimeDelay()) / 1000.0f;
            float timeAnimation = (((float) selectedTextView.getTimeAnimation()) / 1000.0f) + f;
            timeRangeSeekBar.setProcessLeft(f);
            timeRangeSeekBar.setProcessRight(timeAnimation);
        }
    }

    public class ColorPickCallback implements ColorListAdapter.ColorSelectListener {
        public ColorPickCallback() {
        }

        @Override
        public void onCustomColorClick() {
        }

        public void onColorSelect(int i) {
            // Updates the swatch on the color button and the selected item's text color together.
            colorSelectedView.setColorSelect(i);
            selectedTextView.setTextColor(i);
        }
    }

    public void setOnEditTextViewListener(EditTextViewListener listener) {
        this.editListener = listener;
    }

    public static interface EditTextViewListener {

    }

    /**
     * Must be set through setTemplateView before the panel is made visible or a copy is made,
     * since both read it.
     */
    public TemplateView templateView;

    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

}
