/*
 * Click handler for one album in AlbumChooserAdapter. It marks the album as selected and redraws
 * the list. It then stores the album's path as firstBucketId on the adapter's app object and
 * passes the album's ImageData to the optional item listener.
 */
package app.gallery;

import android.view.View;

import app.model2.ImageData;

public final class SelectionClickListener implements View.OnClickListener {

    public final AlbumChooserAdapter host;
    public final int index;
    public final String path;
    public final ImageData item;

    public SelectionClickListener(AlbumChooserAdapter host, int index, String path, ImageData item) {
        this.host = host;
        this.index = index;
        this.path = path;
        this.item = item;
    }

    public final void onClick(View view) {
        AlbumChooserAdapter albumChooserAdapter = this.host;
        int index = this.index;
        String path = this.path;
        ImageData item = this.item;
        // notifyDataSetChanged rebinds every row, because both the previously selected row and the
        // new one change.
        albumChooserAdapter.selectedIndex = index;
        albumChooserAdapter.notifyDataSetChanged();
        // Saves the chosen bucket on the adapter's app object before notifying any listener.
        albumChooserAdapter.app.firstBucketId = path;
        OnItemClickListener itemClickListener = albumChooserAdapter.itemClickListener;
        // Without a listener, the click only updates the selection and firstBucketId.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item);
        }
    }
}
