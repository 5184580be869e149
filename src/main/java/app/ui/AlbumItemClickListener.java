package app.ui;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;
import talvano.magimagicactivity.magiMagicActivityShare;

/**
 * Opens the share screen for the tapped video of a VideoAlbumAdapter (the Grid tab), like the
 * share listeners of the other My Creations lists.
 */
public final class AlbumItemClickListener implements View.OnClickListener {

    public final VideoAlbumAdapter adapter;
    public final int position;

    public AlbumItemClickListener(VideoAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        VideoAlbumAdapter videoAlbumAdapter = this.adapter;
        // Recorded before the share screen starts; the item is then read through this index.
        videoAlbumAdapter.lastPosition = position;
        Intent intent = new Intent(videoAlbumAdapter.activity, magiMagicActivityShare.class);
        // The item must be a VideoData, or the cast throws ClassCastException.
        intent.putExtra("android.intent.extra.TEXT", ((VideoData) videoAlbumAdapter.items.get(videoAlbumAdapter.lastPosition)).path);
        // The flags are FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP.
        intent.putExtra("backFromGallery", true).addFlags(268435456).addFlags(67108864);
        videoAlbumAdapter.activity.startActivity(intent);
    }
}
