/*
 * RecyclerView adapter for the filter strip. Each item shows the resource in filterColors at its
 * position, loaded with Glide. The adapter itself is the click listener for every item view. On a
 * tap it finds the item's position through the attached RecyclerView and sets the editor
 * background on the listener's FilterFragment. Position 0 clears the background; any higher
 * position uses the matching thumbnail of the fragment's first filter item.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.text.FilterFragment;
import magic.video.maker.magicvideomaker.R;

import com.bumptech.glide.Glide;

public class FilterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * Each entry is passed to Glide as a resource id. The array length is the item count and
     * bounds the positions a click can report.
     */
    public int[] filterColors;
    public FilterListener listener;
    /**
     * Set only in onAttachedToRecyclerView. onClick needs it to map a clicked view back to its
     * adapter position.
     */
    public RecyclerView recyclerView;

    public FilterAdapter(Context context2, int[] iArr, FilterListener filterListener) {
        this.filterColors = iArr;
        this.listener = filterListener;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return filterColors.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        recyclerView = recyclerView2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        FilterViewHolder holder = (FilterViewHolder) b0Var;
        int i2 = filterColors[i];
        Context context2 = context;
        holder.color = i2;
        Glide.with(context2).load(holder.color).into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout_ attributes on the item's root element are
        // not applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.magimagic_item_recycler_filter_florance, null);
        FilterViewHolder filterViewHolder = new FilterViewHolder(inflate);
        // One listener, this adapter, serves all items. The position is resolved at click time
        // rather than captured at bind time.
        inflate.setOnClickListener(this);
        return filterViewHolder;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public int color;
        public ImageView imageView;

        public FilterViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image_recycler);
            ImageView alphaifterImage = (ImageView) view.findViewById(R.id.iv_image_alpha);
        }
    }

    public interface FilterListener {
    }

    @Override
    public void onClick(View view) {
        FilterListener filterListener = listener;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // getAdapterPosition returns -1 while a layout update is pending. Like 0, that value takes
        // the branch that clears the background.
        int position = holder != null ? holder.getAdapterPosition() : -1;

        // The listener must be a FilterFragment.FilterListener; its fragment field gives access to
        // the editor and the filter thumbnails.
        FilterFragment.FilterListener fragmentListener = (FilterFragment.FilterListener) filterListener;

        // position 0 clears the filter
        if (position > 0) {
            try {
                FilterFragment filterFragment = fragmentListener.fragment;
                // Reads from filterItems.get(0) by adapter position, so that thumbs array must be
                // at least as long as filterColors.
                filterFragment.editor.setBackgroundImage(filterFragment.filterItems.get(0).thumbs[position]);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            fragmentListener.fragment.editor.setBackgroundImage(android.R.color.transparent);
        }
    }
}
