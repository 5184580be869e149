/*
 * Share click handler for an AlbumAdapter row. It saves the tapped position on the adapter, then
 * starts the share screen with that item's video path as the text extra and backFromGallery set.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;
import talvano.magimagicactivity.magiMagicActivityShare;

public final class StatusShareClickListener implements View.OnClickListener {

    public final AlbumAdapter adapter;
    public final int position;

    public StatusShareClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        AlbumAdapter albumAdapter = this.adapter;
        // Must come first, because the path is looked up again through the adapter's position
        // field.
        albumAdapter.position = position;
        Intent intent = new Intent(albumAdapter.activity, magiMagicActivityShare.class);
        intent.putExtra("android.intent.extra.TEXT", ((VideoData) albumAdapter.items.get(albumAdapter.position)).path);
        intent.putExtra("backFromGallery", true).addFlags(268435456).addFlags(67108864);
        albumAdapter.activity.startActivity(intent);
    }
}
