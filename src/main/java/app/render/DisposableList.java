package app.render;

import java.util.ArrayList;

/**
 * Plain list of the disposables a DisposableSet holds.
 */
public final class DisposableList<T> {

    /**
     * add takes T, but the backing list holds plain Object.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }
}
