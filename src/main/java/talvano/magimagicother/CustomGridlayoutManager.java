package talvano.magimagicother;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridlayoutManager extends GridLayoutManager {
    @Override
    public int R0(int delta, RecyclerView.t recycler, RecyclerView.y state) {
        try {
            V1();
            N1();
            int scrolled = 0;
            // When r is 0 nothing is scrolled, and the method returns 0.
            if (r != 0) {
                scrolled = F1(delta, recycler, state);
            }
            return scrolled;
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
    public boolean c1() {
        return false;
    }

    @Override
    public void y0(RecyclerView.t recycler, RecyclerView.y state) {
        // Layout inconsistencies are swallowed instead of crashing the list
        try {
            super.y0(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
