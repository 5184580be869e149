// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (1.4.x): a horizontal RecyclerView that snaps one item to the centre and transforms items by their distance from it.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private DiscreteScrollItemTransformer itemTransformer;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Nothing here stops a later setLayoutManager call; the library's view throws there, since
        // it needs its own manager.
        super.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new TransformScrollListener());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        notifyIfCurrentItemChanged();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    private void notifyIfCurrentItemChanged() {
        View centred = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(getChildViewHolder(centred), position);
        }
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    /** Ignored: snapping here scrolls at the platform's speed. */
    public void setItemTransitionTimeMillis(int millis) {
    }

    /** Ignored: a fling here always moves to the next snapped item. */
    public void setSlideOnFling(boolean result) {
    }

    public void setOffscreenItems(int items) {
        // This only sizes the view cache; the library's view lays out that many extra items past
        // each edge.
        setItemViewCacheSize(items);
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            float position = (childCenter - center) / width;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private class TransformScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            applyItemTransformation();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                notifyIfCurrentItemChanged();
            }
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * Called when the centred item changes; viewHolder is that item's holder.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
