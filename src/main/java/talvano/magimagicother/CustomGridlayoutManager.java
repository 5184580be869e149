/*
 * Wraps GridLayoutManager so that IndexOutOfBoundsException during vertical scrolling or child
 * layout is caught instead of crashing the list, and turns off predictive item animations.
 */
package talvano.magimagicother;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridlayoutManager extends GridLayoutManager {
    @Override
    public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On an index error the scroll is dropped: returning 0 tells RecyclerView nothing moved.
        try {
            return super.scrollVerticallyBy(delta, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public CustomGridlayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive item
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout inconsistencies are swallowed instead of crashing the list
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
