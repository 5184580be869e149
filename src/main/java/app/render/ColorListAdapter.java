/*
 * Shows the colours of colors as square swatches in a RecyclerView and keeps at most one selection
 * in selectedPosition. Each bind gives a swatch its colour, dims it if it is the selected one, and
 * attaches a click listener bound to that row's position. A click toggles the selection, tells the
 * listener when one is set, and then rebinds every row so the old and new swatch change their
 * opacity together.
 */
package app.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.ColorSelectedView;

/**
 * Row of colour swatches. A tap selects the colour; a tap on the selected one deselects it.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

    public Context context;
    public int[] colors;
    public ColorSelectListener listener;
    /**
     * Index into colors of the dimmed swatch; -1 means none is selected, and it never equals a
     * bound position.
     */
    public int selectedPosition = -1;

    public ColorListAdapter(Context context, int[] colors, ColorSelectListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Swatch side is 44 dp in pixels, with margins of one eighth of it; at density 2.0 that is
        // 88 px and 11 px.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        ColorSelectedView swatch = new ColorSelectedView(context, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new ColorViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.swatch.setColorSelect(colors[position]);
        // The selected swatch is drawn at 60% opacity and the rest fully opaque; rebinding after
        // every click keeps this in step with selectedPosition.
        holder.swatch.setAlpha(position == selectedPosition ? 0.6f : 1f);
        holder.swatch.setOnClickListener(new ColorClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null colour array gives an empty row instead of failing.
        return colors == null ? 0 : colors.length;
    }

    public class ColorClickListener implements View.OnClickListener {
        public final int position;

        public ColorClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the swatch that is already selected clears the selection and reports
            // onDeselect instead of sending the colour again.
            if (selectedPosition == position) {
                selectedPosition = -1;
                if (listener != null) {
                    listener.onDeselect();
                }
            } else {
                selectedPosition = position;
                if (listener != null) {
                    listener.onColorSelect(colors[position]);
                }
            }
            // Every row is rebound because both the previous and the new selection may need a
            // different opacity.
            notifyDataSetChanged();
        }
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorSelectedView swatch;

        public ColorViewHolder(ColorSelectedView swatch) {
            super(swatch);
            this.swatch = swatch;
        }
    }

    public interface ColorSelectListener {
        void onColorSelect(int color);

        /**
         * Empty defaults let a listener implement onColorSelect alone.
         */
        default void onDeselect() {
        }

        default void onCustomColorClick() {
        }
    }
}
