/*
 * Click handler for a video album row that records its position in the adapter and opens the share
 * screen with that video's path as EXTRA_TEXT and backFromGallery set.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.model2.VideoData;

import talvano.magimagicactivity.magiMagicActivityShare;

public final class ShareClickListener2 implements View.OnClickListener {
	public final VideoAlbumAdapter owner;

    public final int position;

    public ShareClickListener2(VideoAlbumAdapter owner, int position) {
		this.owner = owner;
	 this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	owner.lastPosition=position;
		Intent sendIntent = new Intent(owner.activity, magiMagicActivityShare.class);
		sendIntent.putExtra(Intent.EXTRA_TEXT, ((VideoData) owner.items.get(owner.lastPosition)).path);
		sendIntent.putExtra("backFromGallery", true);
		// CLEAR_TOP closes activities above an existing share screen in the task, and NEW_TASK
		// lets the start work from a non-activity context.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP );
		owner.activity.startActivity(sendIntent);
    }

 }
