/*
 * Click handler for one gallery row. It records the row as the adapter's selected position, then
 * opens the share screen with that row's video path as the text extra and backFromGallery set to
 * true.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;
import talvano.magimagicactivity.magiMagicActivityShare;

public final class AlbumShareClickListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    public final int position;

    public AlbumShareClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        GalleryAdapter galleryAdapter = this.adapter;
        // The path below is read back through selectedPosition, so the stored position and the
        // shared video always match.
        galleryAdapter.selectedPosition = this.position;
        Intent intent = new Intent(galleryAdapter.activity, magiMagicActivityShare.class);
        intent.putExtra("android.intent.extra.TEXT", ((VideoData) galleryAdapter.items.get(galleryAdapter.selectedPosition)).path);
        intent.putExtra("backFromGallery", true).addFlags(268435456).addFlags(67108864);
        galleryAdapter.activity.startActivity(intent);
    }
}
