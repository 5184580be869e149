/*
 * Share click handler for an AlbumAdapter2 row. It stores the tapped position on the adapter and
 * opens the share screen with that video's path as the text extra, marked as coming back from the
 * gallery.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;
import talvano.magimagicactivity.magiMagicActivityShare;

public final class ListShareClickListener implements View.OnClickListener {

    public final AlbumAdapter2 adapter;
    public final int position;

    public ListShareClickListener(AlbumAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        AlbumAdapter2 albumAdapter2 = this.adapter;
        // Set before the lookup, because the path is read back through the adapter's position
        // field.
        albumAdapter2.position = position;
        Intent intent = new Intent(albumAdapter2.activity, magiMagicActivityShare.class);
        intent.putExtra("android.intent.extra.TEXT", ((VideoData) albumAdapter2.videos.get(albumAdapter2.position)).path);
        intent.putExtra("backFromGallery", true).addFlags(268435456).addFlags(67108864);
        albumAdapter2.activity.startActivity(intent);
    }
}
