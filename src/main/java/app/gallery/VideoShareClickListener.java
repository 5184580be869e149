/*
 * Share click handler for an AlbumGridAdapter cell. It records the tapped position on the adapter
 * and launches the share screen with the cell's video path as the text extra and the
 * backFromGallery flag.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;
import talvano.magimagicactivity.magiMagicActivityShare;

public final class VideoShareClickListener implements View.OnClickListener {

    public final AlbumGridAdapter adapter;
    public final int position;

    public VideoShareClickListener(AlbumGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        AlbumGridAdapter albumGridAdapter = this.adapter;
        // Assigned before the lookup, because the video is read back through this adapter field.
        albumGridAdapter.position = position;
        Intent intent = new Intent(albumGridAdapter.activity, magiMagicActivityShare.class);
        intent.putExtra("android.intent.extra.TEXT", ((VideoData) albumGridAdapter.items.get(albumGridAdapter.position)).path);
        intent.putExtra("backFromGallery", true).addFlags(268435456).addFlags(67108864);
        albumGridAdapter.activity.startActivity(intent);
    }
}
