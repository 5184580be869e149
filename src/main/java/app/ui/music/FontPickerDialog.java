/*
 * Lists bundled fonts in a dialog, each row drawn in its own typeface, and hands the tapped one to
 * the hosting edit activity. onCreateDialog loads the typefaces from assets into fonts before
 * attaching FontAdapter, whose row count and per-row typeface come from that list by position. A
 * tap stores the typeface in MagiVideoEditActivity's static fontTypeface, calls refreshPager on
 * the listener cast to that activity, then dismisses the dialog.
 */
package app.ui.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class FontPickerDialog extends DialogFragment {
    /**
     * Row position i shows fonts.get(i); loadFonts replaces the whole list.
     */
    public ArrayList<Typeface> fonts = new ArrayList();
    /**
     * Used only for asset access in loadFonts.
     */
    public Context context;
    public Dialog dialog;
    public FontPickListener listener;

    @SuppressLint({"ValidFragment"})
    public FontPickerDialog(Context context2, FontPickListener listener2) {
        this.context = context2;
        this.listener = listener2;
    }

    public FontPickerDialog() {
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        // Fills in whatever the constructor left unset, as after the no-arg constructor. The
        // listener is taken from the host only if the host implements FontPickListener.
        if (this.context == null) {
            this.context = context2;
        }
        if (this.listener == null && context2 instanceof FontPickListener) {
            this.listener = (FontPickListener) context2;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = super.onCreateDialog(bundle);
        try {
            // requestFeature must come before setContentView.
            Objects.requireNonNull(this.dialog.getWindow()).requestFeature(1);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.dialog.setContentView(R.layout.magimagic_dialog_font);

            // Must run before the adapter is set, because getCount reads fonts.size().
            loadFonts();
            ((ListView) this.dialog.findViewById(R.id.listview)).setAdapter(new FontAdapter(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.dialog;
    }

    /**
     * One try covers every add, so an unreadable asset stops loading at that point while earlier
     * fonts stay in the list. Asset names must match exactly, including the upper-case TTF
     * extensions.
     */
    public void loadFonts() {
        try {
            this.fonts = new ArrayList();
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/default_font.ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (2).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (3).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (4).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (5).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (5).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (6).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (6).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (7).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (7).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (8).otf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (8).TTF"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (9).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (10).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (11).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (12).TTF"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (13).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (14).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (15).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (16).TTF"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (17).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (18).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (19).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (20).TTF"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (21).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (22).ttf"));
            this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (23).TTF"));
        this.fonts.add(Typeface.createFromAsset(this.context.getAssets(), "fonts/efonts (24).ttf"));
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Declares no methods; the click handler casts the listener to MagiVideoEditActivity, so any other
 * implementer fails there.
 */
public interface FontPickListener {
    }

    /**
     * Holds no strings of its own: getCount and getView read fonts instead, and the row layout
     * supplies the text.
     */
    public class FontAdapter extends ArrayAdapter<String> {

        public FontAdapter(Context context) {
            super(context, R.layout.magimagic_dialog_font_adepter);
        }

        @Override
        public int getCount() {
            return fonts.size();
        }

        /**
         * A view holder kept in the tag lets recycled rows skip inflate and findViewById; only the
         * typeface changes per row.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            FontViewHolder fontViewHolder;
            if (view == null) {
                fontViewHolder = new FontViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.magimagic_dialog_font_adepter, viewGroup, false);
                fontViewHolder.fontText = (TextView) view.findViewById(R.id.font);
                view.setTag(fontViewHolder);
            } else {
                fontViewHolder = (FontViewHolder) view.getTag();
            }
            try {
                fontViewHolder.fontText.setTypeface(fonts.get(i));
                // Re-attached on every bind, so a recycled row picks the font for its current
                // position i.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            FontPickListener fontPickListener = FontPickerDialog.this.listener;
                            Dialog pickerDialog = FontPickerDialog.this.dialog;
                            Typeface typeface = FontPickerDialog.this.fonts.get(i);
                            // The listener must be a MagiVideoEditActivity; the chosen font is
                            // passed through a static field before refreshPager reads it.
                            MagiVideoEditActivity activity = (MagiVideoEditActivity) fontPickListener;
                            // A null listener casts without error, so this check turns it into an
                            // exception, caught below, that leaves the dialog open.
                            Objects.requireNonNull(activity);
                            MagiVideoEditActivity.fontTypeface = typeface;
                            activity.refreshPager();
                            // The dialog closes only after the activity has been refreshed.
                            pickerDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Caches the row's TextView for reuse across binds.
         */
        public class FontViewHolder {


            public TextView fontText;

            public FontViewHolder() {
            }
        }



    }

}
