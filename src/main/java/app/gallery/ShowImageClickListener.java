/*
 * Opens WhatsStatusShowImageActivity for a tapped status item. It passes the adapter's whole list
 * under "array", the tapped index as "wposition" and "wtype" set to false.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import talvano.magimagicactivity.WhatsStatusShowImageActivity;

public class ShowImageClickListener implements View.OnClickListener {
    public final WhatsStatusImageAdapter adapter;
    public final int position;

    public ShowImageClickListener(WhatsStatusImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @java.lang.Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, WhatsStatusShowImageActivity.class);
        Bundle extras = new Bundle();
        // putParcelableArrayList requires ParcelItem to be Parcelable, and the whole list, not
        // only the tapped entry, is parcelled into the intent.
        extras.putParcelableArrayList("array", this.adapter.items);
        intent.putExtras(extras);
        intent.putExtra("wposition", position);
        intent.putExtra("wtype", false);

        this.adapter.context.startActivity(intent);
    }
}
