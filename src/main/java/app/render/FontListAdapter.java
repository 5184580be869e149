/*
 * Lists font file names from fonts as tappable TextViews in a RecyclerView, each labelled without
 * its extension and drawn in the typeface loaded from assets/fonts. selectedFont holds the last
 * tapped name; that row is drawn yellow and the rest white. A tap stores the name, tells the
 * listener when one is set, and rebinds every row so the highlight moves.
 */
package app.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Row of the fonts under assets/fonts, each name shown in its own typeface; selectedFont is
 * highlighted.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {

    public Context context;
    public ArrayList<String> fonts;
    public FontSelectListener listener;
    /**
     * Starts empty, so no row is highlighted until a font is tapped; rows match it by the exact
     * file name.
     */
    public String selectedFont = "";

    public FontListAdapter(Context context, ArrayList<String> fonts, FontSelectListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Padding of 12 dp in pixels on every side; at density 3.0 that is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FontViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        String font = fonts.get(position);
        // Only a dot after the first character counts as an extension: "Roboto.ttf" shows
        // "Roboto", while ".hidden" (dot at 0) and "Plain" (no dot, -1) are shown whole.
        int dot = font.lastIndexOf('.');
        holder.nameView.setText(dot > 0 ? font.substring(0, dot) : font);
        try {
            // The typeface is read from the asset file on every bind; a missing or unreadable file
            // falls back to the default typeface instead of failing the bind.
            holder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        } catch (Exception e) {
            holder.nameView.setTypeface(Typeface.DEFAULT);
        }
        // Colour is set on every bind because recycled rows keep the colour of the font they
        // showed before.
        holder.nameView.setTextColor(font.equals(selectedFont) ? Color.YELLOW : Color.WHITE);
        holder.nameView.setOnClickListener(new FontClickListener(font));
    }

    @Override
    public int getItemCount() {
        return fonts == null ? 0 : fonts.size();
    }

    public class FontClickListener implements View.OnClickListener {
        public final String font;

        public FontClickListener(String font) {
            this.font = font;
        }

        @Override
        public void onClick(View v) {
            selectedFont = font;
            if (listener != null) {
                listener.onFontSelect(font);
            }
            // All rows are rebound so the previously highlighted name returns to white.
            notifyDataSetChanged();
        }
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public FontViewHolder(TextView nameView) {
            super(nameView);
            this.nameView = nameView;
        }
    }

    /**
     * Told about font picks, with the file name under assets/fonts.
     */
    public interface FontSelectListener {
        void onFontSelect(String font);
    }
}
