package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ImageSwapAdapter;

import java.util.Collections;
import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

/**
 * Swipes fade and slide the row; drags raise it over every other child. A drag's starting value is
 * kept in a view tag until clearView() restores it.
 */
public class ShadowItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Cast to ImageSwapAdapter in clearView(); another type or null throws there, and the exception is
     * caught and printed.
     */
    public final ItemTouchHolder listener;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        View view = viewHolder.itemView;

        // This tag is only set during a drag (see onChildDraw), so after a swipe nothing is restored.
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);

        if (originalElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float) originalElevation);

        }

        // Clearing the tag lets the next drag save a fresh starting value in onChildDraw.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        view.setTranslationX(0.0F);

        view.setTranslationY(0.0F);

        // Undoes the fade applied while swiping.
        viewHolder.itemView.setAlpha(1f);


        // A wrong or null listener is printed here and does not stop the selection callback below.
        try {

            RecyclerView.Adapter adapter = (ImageSwapAdapter) listener;
            Objects.requireNonNull(adapter);
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (viewHolder instanceof ItemTouchStateListener) {
            ((ItemTouchStateListener) viewHolder).onSelectionChanged();
        }

    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    float dX, float dY, int actionState, boolean isCurrentlyActive) {


        // 1 is the swipe action state
        if (actionState == 1) {

            // Fades with distance: dX of 300 on a 600 px row gives alpha 0.5, and a full width
            // gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);

            viewHolder.itemView.setTranslationX(dX);
            return;
        }

        View view = viewHolder.itemView;

        // A null tag marks the first frame of a drag, so the starting value is saved once per
        // drag; clearView() clears it again.
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {

            float originalElevation = ViewCompat.getElevation(view);

            float newElevation = 0.0F;

            // Takes the highest value among the other children: with siblings at 2 and 4, the
            // dragged view gets 5.
            for (int i = 0, j = recyclerView.getChildCount(); i < j; ++i) {

                View child = recyclerView.getChildAt(i);

                if (child != view) {

                    float childElevation = ViewCompat.getElevation(child);

                    if (childElevation > newElevation) {
                        newElevation = childElevation;

                    }
                }
            }
            ViewCompat.setElevation(view, newElevation + 1.f);

            view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }

        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public ShadowItemTouchCallback(ItemTouchHolder listener) {
        this.listener = listener;
    }

    /**
     * Rows are dragged in any direction; swiping is off.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * Moves the dragged photo to the target's place in the adapter's list.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ImageSwapAdapter adapter = (ImageSwapAdapter) listener;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(adapter.items, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
