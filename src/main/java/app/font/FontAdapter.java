/*
 * A RecyclerView adapter listing font file names. Each row shows the typeface loaded from the app
 * assets under "fonts/" plus its name. The adapter keeps one selected index, and binding gives
 * that row a distinct background. Binding also fits each row with a FontClickListener, which
 * updates the index, rebinds, and hands the typeface to the text editor. The adapter's own onClick
 * is attached at view creation and is replaced when the row is bound.
 */
package app.font;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class FontAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public FontSelectionListener listener;
    public String[] fontNames;
    /**
     * selectedPosition starts at 0, so the first row is highlighted before any click. The two
     * colors are used only by onClick.
     */
    public int selectedColor, normalColor, selectedPosition;

    /**
     * This is set by onAttachedToRecyclerView, and onClick needs it to find view holders.
     */
    public RecyclerView recyclerView;

    public FontAdapter(FontSelectionListener listener, String[] fonts, int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        fontNames = fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is one row per array entry, so duplicate names give separate rows.
        return fontNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FontViewHolder h = (FontViewHolder) holder;
        try {
            // setFont catches its own failures, so the background and click listener below are
            // still set when an asset fails to load.
            h.setFont(fontNames[position]);
            // The selected row gets bg_rect_creation1 and all others get bg_rect_creation. Every
            // rebind resets these, so notifyDataSetChanged is enough to move the highlight.
            if (selectedPosition == position) {
                h.textView.setBackgroundResource(R.drawable.bg_rect_creation1);
            } else {
                h.textView.setBackgroundResource(R.drawable.bg_rect_creation);
            }
            // A new listener is made per bind and captures this position. itemView is the same
            // view that onCreateViewHolder gave the adapter-wide listener, so this one replaces
            // it.
            h.itemView.setOnClickListener(new FontClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root does not get layout params from the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.magimagic_item_recyler_font_florance, null);
        FontViewHolder viewHolder = new FontViewHolder(v);
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {

        // Throws if onAttachedToRecyclerView was never called; the exception is printed and the selection stays
        // unchanged.
        try {
            Objects.requireNonNull(this.recyclerView);
            RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(v);
            // -1 when the view has no holder. That value is then stored, so no row matches in onBindViewHolder.
            int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;

            // The previous row is found by layout position, using the stored selected index.
            RecyclerView.ViewHolder previousHolder = this.recyclerView.findViewHolderForLayoutPosition(this.selectedPosition);
            if (previousHolder != null) {
                View previousView = previousHolder.itemView;
                if (previousView != null) {
                    // Plain colors set here are overwritten by the background drawables once
                    // notifyDataSetChanged rebinds the visible rows.
                    previousView.setBackgroundColor(this.normalColor);
                }
            }

            this.selectedPosition = position;

            v.setBackgroundColor(this.selectedColor);

            this.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty type; FontClickListener casts the held instance to TextFragment.
     */
    public interface FontSelectionListener {
    }


    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View fontView;
        public String fontName;

        public FontViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_font);
            fontView = itemView.findViewById(R.id.viewFont);
        }

        /**
         * The path is "fonts/" plus the name, so "a.ttf" loads "fonts/a.ttf" from the static
         * current activity's assets. Any failure is printed and the previous typeface stays.
         */
        public void setFont(String s) {
            try {
                fontName = s;
                Typeface tf = Typeface.createFromAsset(magiDrawerActivity.currentActivity.getAssets(), "fonts/" + fontName);
                textView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
