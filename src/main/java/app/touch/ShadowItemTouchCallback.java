package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.j.k.e0;
import c.w.b.n_2;

import app.picker.ImageSwapAdapter;

import java.util.Objects;

import magic.video.maker.magicvideomaker.R;

/**
 * Swipes fade and slide the row; drags raise it over every other child. A drag's starting value is
 * kept in a view tag until a() restores it.
 */
public  class ShadowItemTouchCallback extends n_2.d_2 {

    /**
     * Cast to ImageSwapAdapter in a(); another type or null throws there, and the exception is
     * caught and printed.
     */
    public final ItemTouchHolder listener;

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {

        View view = viewHolder.b;

        // This tag is only set during a drag (see f), so after a swipe nothing is restored.
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);

        if (originalElevation instanceof Float) {
            e0.i_2.s(view, (Float) originalElevation);

        }

        // Clearing the tag lets the next drag save a fresh starting value in f.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        view.setTranslationX(0.0F);

        view.setTranslationY(0.0F);

        // Undoes the fade applied while swiping.
        viewHolder.b.setAlpha(1f);


        // A wrong or null listener is printed here and does not stop the selection callback below.
        try {

            RecyclerView.e_2 adapter = (ImageSwapAdapter) listener;
            Objects.requireNonNull(adapter);
            try {
                adapter.n.b();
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
    public void f(Canvas c, RecyclerView recyclerView, RecyclerView.b0 viewHolder,
                    float dX, float dY, int actionState, boolean isCurrentlyActive) {


        // 1 is the swipe action state
        if (actionState == 1) {

            // Fades with distance: dX of 300 on a 600 px row gives alpha 0.5, and a full width
            // gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.b.getWidth();
            viewHolder.b.setAlpha(alpha);

            viewHolder.b.setTranslationX(dX);
            return;
        }

        View view = viewHolder.b;

        // A null tag marks the first frame of a drag, so the starting value is saved once per
        // drag; a() clears it again.
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {

            float originalElevation = e0.i_2.i(view);

            float newElevation = 0.0F;

            // Takes the highest value among the other children: with siblings at 2 and 4, the
            // dragged view gets 5.
            for (int i = 0, j = recyclerView.getChildCount(); i < j; ++i) {

                View child = recyclerView.getChildAt(i);

                if (child != view) {

                    float childElevation = e0.i_2.i(child);

                    if (childElevation > newElevation) {
                        newElevation = childElevation;

                    }
                }
            }
            e0.i_2.s(view, newElevation + 1.f);

            view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }

        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public ShadowItemTouchCallback(ItemTouchHolder listener) {
        this.listener = listener;
    }
}
