/*
 * Hosts the panel for composing a text sticker in the photo editor: the user types text, picks
 * text and background colors in color-picker dialogs, sets alpha on a 0–255 seek bar and picks a
 * font from a horizontal list, then confirms. Chosen values live in instance fields, while several
 * views sit in static fields that the separate alpha and style click listeners also reach.
 * onCreate must run before onCreateView, since it sets the context used to list font assets. On
 * confirm, onClick builds a LabelSticker from those values, adds it to the activity's sticker
 * view, fits its text to the sticker bounds by shrinking the size and, if needed, cutting it with
 * an ellipsis, and then closes the panel through removeSelf.
 */
package app.editor.text;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.dialog.ColorPickerClickListener;
import app.colorpicker.dialog.ColorPickerDialogBuilder;
import app.colorpicker.core.flag.PickerFlagView;
import app.font.FontAdapter;
import app.sticker.drawable.AddStickerTask;
import app.sticker.model.text.LabelSticker;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

import magic.video.maker.magicvideomaker.R;

import java.io.IOException;

/**
 * Handles taps on the panel's own rows and icons through onClick, and is passed to FontAdapter as
 * its font selection listener.
 */
public class TextFragment extends Fragment implements View.OnClickListener, FontAdapter.FontSelectionListener {
    public LinearLayout bgColorLayout;
    public ImageView cancelIcon;
    public RecyclerView fontList;
    public String[] fontNames;
    public ImageView doneIcon;
    /**
     * The static view fields here and below are shared by all instances and overwritten by each
     * onCreateView, so they always point at the most recently inflated layout; the done branch
     * reads and clears textInput and previewText through the class.
     */
    public static EditText textInput;
    public LinearLayout styleLayout;
    public LinearLayout textColorLayout;
    public static ImageView alphaIcon;
    public ImageView styleIcon;
    public static SeekBar alphaSeekBar;
    public static TextView textColorLabel;
    public static TextView styleLabel;
    public static TextView alphaLabel;
    public static RelativeLayout adapterLayout;
    public static TextView previewText;
    public static TextView bgColorLabel;
    /**
     * Starts as 0, a fully transparent ARGB color, until the background dialog stores a pick; on
     * confirm it tints the sticker's background drawable.
     */
    public int bgColor = 0;
    public Context context;
    /**
     * Starts as -1, opaque white as an ARGB int, until the text color dialog stores a pick; on
     * confirm it becomes the sticker paint color.
     */
    public int textColor = -1;
    /**
     * Applied to the sticker paint on confirm; while it is null, the paint falls back to the
     * default typeface.
     */
    public Typeface selectedTypeface;
    public boolean dismissing;

    public MagiPhotoEditorActivity editorActivity;


    /**
     * Clears the dismissing flag, then commits a back-stack record that hides this fragment in
     * the manager of the hosting activity; the context must be that activity, as set in onCreate.
     */
    public void removeSelf() {
        this.dismissing = false;
        FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.setTransition(8194);
        backStackRecord.hide(this);
        // Allows the commit even after the activity saved its state, at the cost that the hide can
        // be lost if that saved state is later restored.
        backStackRecord.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] assetFonts;
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        View inflateView = inflater.inflate(R.layout.magimagic_fragment_add_text, container, false);

        if (inflateView == null) {
            return null;

        }

        this.cancelIcon = (ImageView) inflateView.findViewById(R.id.iv_cancel_text);
        this.doneIcon = (ImageView) inflateView.findViewById(R.id.iv_done_text);
        ImageView image = (ImageView) inflateView.findViewById(R.id.iv_textcolor);
        ImageView iv_bgcolor = (ImageView) inflateView.findViewById(R.id.iv_bgcolor);
        styleIcon = (ImageView) inflateView.findViewById(R.id.iv_style);
        alphaIcon = (ImageView) inflateView.findViewById(R.id.tv_alpha);
        this.textInput = (EditText) inflateView.findViewById(R.id.ed_add_text);
        this.bgColorLayout = (LinearLayout) inflateView.findViewById(R.id.rl_bg_color);
        LinearLayout layout = (LinearLayout) inflateView.findViewById(R.id.rl_alpha);
        this.styleLayout = (LinearLayout) inflateView.findViewById(R.id.rl_style);
        this.textColorLayout = (LinearLayout) inflateView.findViewById(R.id.rl_textcolor);
        this.fontList = (RecyclerView) inflateView.findViewById(R.id.recyclerView_font);
        adapterLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_adepter);
        alphaSeekBar = (SeekBar) inflateView.findViewById(R.id.seekBar);
        textColorLabel = (TextView) inflateView.findViewById(R.id.txt_textcolor);
        styleLabel = (TextView) inflateView.findViewById(R.id.txt_style);
        bgColorLabel = (TextView) inflateView.findViewById(R.id.txt_bgcolor);
        alphaLabel = (TextView) inflateView.findViewById(R.id.txt_alpha);
        previewText = (TextView) inflateView.findViewById(R.id.txtname);

        // The range matches Paint.setAlpha's 0–255 and starts fully opaque; the done branch passes
        // getProgress straight to the sticker paint.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);

        // The fragment's onClick handles the layouts and the cancel and done icons; the
        // registrations for styleIcon and alphaIcon made here are replaced just below.
        this.cancelIcon.setOnClickListener(this);
        this.doneIcon.setOnClickListener(this);
        styleIcon.setOnClickListener(this);
        alphaIcon.setOnClickListener(this);
        this.bgColorLayout.setOnClickListener(this);
        this.textColorLayout.setOnClickListener(this);
        this.styleLayout.setOnClickListener(this);

        // A view keeps only one click listener, so these replace the fragment as handler for the
        // two icons, and onClick never receives their ids.
        alphaIcon.setOnClickListener(new AlphaClickListener(this));
        styleIcon.setOnClickListener(new StyleClickListener(this));

        try {
            // Lists the file names in the assets folder "fonts"; on IOException fontNames becomes
            // null, and that null is what FontAdapter receives.
            assetFonts = this.context.getAssets().list("fonts");
        } catch (IOException ignored) {
            ignored.printStackTrace();
            assetFonts = null;

        }
        fontNames = assetFonts;


        LinearLayoutManager LayoutManager = new LinearLayoutManager(this.context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the font list scrolls sideways.
        LayoutManager.setOrientation(0);


        // The two colors are ints passed by value, so the adapter gets them as they are now, and
        // later picks do not reach it through these arguments.
        FontAdapter adapter = new FontAdapter(this, fontNames, this.textColor, this.bgColor);

        this.fontList.setLayoutManager(LayoutManager);
        this.fontList.setAdapter(adapter);
        this.fontList.setItemAnimator(new DefaultItemAnimator());

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Computed but not applied; the alpha is read from the seek bar when the text is added
                int alpha = ((progress * 100) / 255) / 100;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        return inflateView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Text color row: clears label highlighting, hides the font panel and opens a picker;
            // a pick only updates textColor and the preview, and no sticker changes until done.
            case R.id.rl_textcolor:
                resetLabelColors(0);
                adapterLayout.setVisibility(View.GONE);
                final ColorPickerDialogBuilder dialogBuilder = new ColorPickerDialogBuilder(this.getActivity(), 4);
                ColorPickerDialogBuilder textColorBuilder = dialogBuilder;
                textColorBuilder.setTitle("Text Color");
                final ColorPickerView pickerView = dialogBuilder.colorPickerView;
                if (pickerView != null) {
                    pickerView.setPreferenceName("Test");
                }
                final ColorEnvelopeListener listener = new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(final ColorEnvelope colorEnvelope, final boolean fromUser) {
                        try {
                            final int color = colorEnvelope.getColor();
                            final TextFragment fragment = TextFragment.this;
                            // Stored so the done branch can read it later, while the preview shows
                            // the color at once.
                            fragment.textColor = color;
                            TextFragment.previewText.setTextColor(color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The Done button gets a ColorPickerClickListener built from the builder and the
                // envelope listener above; the cancel button only dismisses the dialog.
                final ColorPickerClickListener doneListener = new ColorPickerClickListener(dialogBuilder, listener);
                dialogBuilder.setPositiveButton("Done", doneListener);
                dialogBuilder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.dismiss();
                    }
                });
                final ColorPickerView flagPickerView = dialogBuilder.colorPickerView;
                // A flag view from the given layout is attached to the picker before the dialog is
                // shown.
                final PickerFlagView flagView = new PickerFlagView(this.getActivity(), R.layout.magic_flag_layout);
                flagPickerView.setFlagView(flagView);
                dialogBuilder.show();
                break;


            case R.id.iv_done_text:

                // The text is read from the preview view, not from textInput; an empty preview
                // puts the error on textInput and returns, leaving the panel open and no sticker
                // added.
                final String enteredText = TextFragment.previewText.getText().toString();
                if (enteredText == null || enteredText.equalsIgnoreCase("") || enteredText.isEmpty()) {
                    TextFragment.textInput.setError("Please enter text ");
                    return;

                }

                final String text = TextFragment.previewText.getText().toString();
                final int color = this.textColor;
                final int bgColor = this.bgColor;
                // Progress 0–255 is used directly as paint alpha; for example, 128 gives about
                // half opacity.
                final int currentAlpha = TextFragment.alphaSeekBar.getProgress();
                final Typeface face = this.selectedTypeface;
                final MagiPhotoEditorActivity act_MagiPhotoEditor = this.editorActivity;
                LabelSticker textDrawable = new LabelSticker(act_MagiPhotoEditor);
                LabelSticker textSticker = textDrawable;
                textSticker.text = text;
                textSticker.textPaint.setColor(color);
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                textSticker.textPaint.setAlpha(currentAlpha);
                // Every value is read from fields and views at the moment of confirming, so
                // earlier dialog picks are what count here.
                textSticker.textPaint.setTypeface(face);

                MagiStickerView magiStickerView = act_MagiPhotoEditor.stickerView;
                // Adding at once needs the sticker view to be laid out; otherwise an
                // AddStickerTask is posted to the view's message queue to add it later.
                if (ViewCompat.isLaidOut(magiStickerView)) {
                    magiStickerView.addStickerNow(textDrawable, 1);

                } else {
                    magiStickerView.post(new AddStickerTask(magiStickerView, textDrawable, 1));
                }


                // The same sticker object was already handed to the view, so setting its drawable
                // and bounds from here on changes that added sticker in place.
                final Drawable backgroundDrawable = act_MagiPhotoEditor.getDrawable(R.drawable.tempdrawable);
                backgroundDrawable.setTint(bgColor);
                textDrawable.drawable = backgroundDrawable;

                // Both rectangles take the sticker's own reported width and height, which become
                // the target area the text is fitted into.
                textDrawable.bounds.set(0, 0, textDrawable.getWidth(), textDrawable.getHeight());
                textSticker.textBounds.set(0, 0, textDrawable.getWidth(), textDrawable.getHeight());


                int targetHeight = textSticker.textBounds.height();
                int targetWidth = textSticker.textBounds.width();
                final String fullText = textSticker.text;
                // Fitting is skipped for empty text, a zero-size area or a non-positive
                // maxTextSize, and the paint size and textLayout then stay as LabelSticker set
                // them.
                if (fullText != null && fullText.length() > 0 && targetHeight > 0 && targetWidth > 0) {

                    // Starts at maxTextSize and steps down by 2 while the wrapped height exceeds
                    // targetHeight; Math.max clamps the last step to minTextSize, which the
                    // equality test below relies on. Example, max 20 and min 11 with nothing
                    // fitting: 20, 18, 16, 14, 12, then max(10, 11) gives 11.
                    float currentTextSize = textSticker.maxTextSize;
                    if (currentTextSize > 0) {
                        int textHeight = textSticker.getTextHeight(fullText, targetWidth, currentTextSize);
                        while (textHeight > targetHeight && currentTextSize > textSticker.minTextSize) {
                            currentTextSize = Math.max(currentTextSize - 2, textSticker.minTextSize);
                            textHeight = textSticker.getTextHeight(fullText, targetWidth, currentTextSize);
                        }

                        // Still too tall at the smallest size, so the text is cut after the last
                        // line that fits and ended with an ellipsis.
                        if (currentTextSize == textSticker.minTextSize && textHeight > targetHeight) {
                            final TextPaint textPaint = new TextPaint(textSticker.textPaint);
                            textPaint.setTextSize(currentTextSize);
                            // Laid out at the final size and targetWidth only to find where the
                            // lines break; this layout is not kept.
                            StaticLayout staticLayout = new StaticLayout(fullText, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, textSticker.lineSpacingMultiplier, 0.0f, false);

                            if (staticLayout.getLineCount() > 0) {
                                // getLineForVertical gives the line that contains y = targetHeight
                                // and so crosses the bottom; the line before it is the last one
                                // kept. When that line is 0, the result is -1 and the text stays
                                // unchanged.
                                final int lastLine = staticLayout.getLineForVertical(targetHeight) - 1;
                                if (lastLine >= 0) {
                                    final int startOffset = staticLayout.getLineStart(lastLine);
                                    int endOffset = staticLayout.getLineEnd(lastLine);
                                    float lineWidth = staticLayout.getLineWidth(lastLine);
                                    final float ellipseWidth = textPaint.measureText("\u2026");
                                    // Drops one character at a time from the end of that line and
                                    // remeasures, until the line plus the ellipsis width fits
                                    // within targetWidth.
                                    while (targetWidth < lineWidth + ellipseWidth) {
                                        --endOffset;
                                        lineWidth = textPaint.measureText(fullText.subSequence(startOffset, endOffset + 1).toString());
                                    }

                                    // Everything past endOffset is discarded, including all later
                                    // lines, and the ellipsis marks the cut.
                                    textSticker.text = fullText.subSequence(0, endOffset).toString() + "\u2026";
                                }
                            }
                        }

                        // Both paints get the final size, and textLayout is rebuilt from the
                        // possibly cut text at the bounds width, so drawing uses the fitted
                        // result.
                        textSticker.textPaint.setTextSize(currentTextSize);
                        textSticker.secondTextPaint.setTextSize(currentTextSize);

                        textSticker.textLayout = new StaticLayout(textSticker.text, textSticker.textPaint, textSticker.textBounds.width(), textSticker.alignment, textSticker.lineSpacingMultiplier, 0.0f, true);
                        new StaticLayout(textSticker.text, textSticker.secondTextPaint, textSticker.textBounds.width(), textSticker.alignment, textSticker.lineSpacingMultiplier, 0.0f, true);
                    }
                }
                // Closes the panel and switches the editor back with the same steps as cancel,
                // then clears the input for the next use.
                act_MagiPhotoEditor.textStickerFragment.removeSelf();
                act_MagiPhotoEditor.initToolViews();

                act_MagiPhotoEditor.editorFlipper.setDisplayedChild(5);
                act_MagiPhotoEditor.highlightTab(4);
                TextFragment.textInput.setText("");
                break;


            // Has the same effect as StyleClickListener, for taps on the style row rather than on
            // the style icon.
            case R.id.rl_style:
                Log.d("fontclicked", "fontclicked");
                resetLabelColors(1);
                alphaSeekBar.setVisibility(View.GONE);
                this.fontList.setVisibility(View.VISIBLE);
                adapterLayout.setVisibility(View.VISIBLE);
                break;


            // Cancel closes the panel without building a sticker; any exception in these steps is
            // printed, and the click has no further effect.
            case R.id.iv_cancel_text:
                MagiPhotoEditorActivity activity = this.editorActivity;
                try {
                    activity.textStickerFragment.removeSelf();
                    activity.initToolViews();
                    activity.editorFlipper.setDisplayedChild(5);
                    activity.highlightTab(4);
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
                break;


            // Background row: the same dialog flow as text color, but a pick goes to bgColor and
            // to the preview's background.
            case R.id.rl_bg_color:

                resetLabelColors(2);
                adapterLayout.setVisibility(View.GONE);
                final ColorPickerDialogBuilder bgDialogBuilder = new ColorPickerDialogBuilder(this.getActivity(), 4);
                ColorPickerDialogBuilder bgColorBuilder = bgDialogBuilder;
                bgColorBuilder.setTitle("Text Background Color");
                final ColorPickerView bgPickerView = bgDialogBuilder.colorPickerView;
                if (bgPickerView != null) {
                    bgPickerView.setPreferenceName("Test");
                }
                final ColorEnvelopeListener listener2 = new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(final ColorEnvelope colorEnvelope, final boolean fromUser) {

                        try {
                            final int color = colorEnvelope.getColor();
                            final TextFragment fragment = TextFragment.this;
                            fragment.bgColor = color;
                            TextFragment.previewText.setBackgroundColor(color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                final ColorPickerClickListener doneListener2 = new ColorPickerClickListener(bgDialogBuilder, listener2);
                bgDialogBuilder.setPositiveButton("Done", doneListener2);
                bgDialogBuilder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.dismiss();
                    }
                });
                final ColorPickerView bgFlagPickerView = bgDialogBuilder.colorPickerView;
                final PickerFlagView bgFlagView = new PickerFlagView(this.getActivity(), R.layout.magic_flag_layout);
                bgFlagPickerView.setFlagView(bgFlagView);
                bgDialogBuilder.show();
                break;


            default:
                break;
        }
    }


    /**
     * Every value from 0 to 4 sets all four tab labels to black in the same way, so labelType does
     * not choose a label; any other value changes nothing. The static labels must already be set
     * by onCreateView.
     */
    public void resetLabelColors(int labelType) {
        switch (labelType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                textColorLabel.setTextColor(this.getResources().getColor(R.color.black));
                styleLabel.setTextColor(this.getResources().getColor(R.color.black));
                bgColorLabel.setTextColor(this.getResources().getColor(R.color.black));
                alphaLabel.setTextColor(this.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }


    /**
     * Runs before onCreateView, so context is set when fonts are listed; the cast throws
     * ClassCastException unless the host is a MagiPhotoEditorActivity, and removeSelf also relies
     * on context being a FragmentActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        this.editorActivity = (MagiPhotoEditorActivity) this.getActivity();


    }
}
