/*
 * Click handler for an entry in FrameAdapter's list. It reads the activity's displayItems at the
 * stored position. If that entry's sourceLink contains ".mp4", it starts
 * magiSaveActivityMediaEncoder and passes the link in the KEY_LINK_VIDEO extra. Other links do
 * nothing.
 */
package app.music.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiMyVideoActivity2;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class VideoOpenClickListener implements View.OnClickListener {
    public final int position;
    public final FrameAdapter owner;

    /**
     * The position is fixed when the listener is made. It indexes displayItems, so both lists must
     * stay aligned.
     */
    public VideoOpenClickListener(FrameAdapter owner, int pos) {
        this.owner = owner;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        magiMyVideoActivity2 adapter = this.owner.activity;
        // If the owner has no activity, this throws NullPointerException outside the try, so no
        // toast is shown for that case.
        Objects.requireNonNull(adapter);
        // Any exception in the lookup or launch shows a short toast instead of crashing the click.
        // Examples are a position past the end of displayItems or a null sourceLink.
        try {
            if (adapter.displayItems.get(position).sourceLink.contains(".mp4")) {
                Intent intent = new Intent(adapter, magiSaveActivityMediaEncoder.class);
                intent.putExtra("KEY_LINK_VIDEO", adapter.displayItems.get(position).sourceLink);
                adapter.startActivity(intent);
                Toast.makeText(adapter, "Can't open video ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(adapter, "Can't open video ", Toast.LENGTH_SHORT).show();
        }
    }
}
