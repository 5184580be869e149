package app.touch;

/**
 * Implemented by the adapter that {@link ShadowItemTouchCallback} refreshes once an item is released.
 */
public interface ItemTouchHolder {

}
