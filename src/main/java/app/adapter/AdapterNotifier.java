package app.adapter;

/**
 * Posted to the UI thread once the saved-files list has been swapped in, to redraw the grid.
 */
public class AdapterNotifier implements Runnable {
    public final VideoGridAdapter adapter;

    public AdapterNotifier(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Redraws every cell, since the whole list was swapped rather than edited in place.
        this.adapter.notifyDataSetChanged();
    }
}
