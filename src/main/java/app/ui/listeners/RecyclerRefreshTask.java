/*
 * Runnable that replaces the contents of magiMyVideoActivity2.videoItems with displayItems and
 * then notifies the adapter.
 */
package app.ui.listeners;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class RecyclerRefreshTask implements Runnable {
    public final magiMyVideoActivity2 activity;

    public RecyclerRefreshTask(magiMyVideoActivity2 activity) {
        this.activity = activity; 
    }

    @Override
    public void run() {
        try {
            // The list is cleared before addAll, so repeated runs do not pile up copies; any
            // exception along the way is caught and dropped.
            this.activity.videoItems.clear();
            this.activity.videoItems.addAll(this.activity.displayItems);
            this.activity.adapter.notifyDataSetChanged();
        }
        catch (Exception exception) {
        }
    }
}
