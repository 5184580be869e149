package app.touch;

/**
 * An interface to notify an item view holder of relevant callbacks from {@link ShadowItemTouchCallback} .
 *
 */
public interface ItemTouchStateListener {

    /**
     * Called by {@link ShadowItemTouchCallback} once the item has been released.
     */
    void onSelectionChanged();


    void onSelectionCleared();
}
