/*
 * Opens the status image viewer for one row. The host adapter's whole item list goes under
 * "array", the tapped index under "wposition", and wtype is set to true.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import talvano.magimagicactivity.WhatsStatusShowImageActivity;

public class OpenStatusImageClickListener implements View.OnClickListener {
    public final WhatsAppAdapter host;
    public final int position;
    public OpenStatusImageClickListener(WhatsAppAdapter whatsAppAdapter, int position) {
        this.host = whatsAppAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.host.context, WhatsStatusShowImageActivity.class);
        Bundle bundle = new Bundle();
        // putParcelableArrayList takes an ArrayList of Parcelable items, so host.items must hold
        // that type.
        bundle.putParcelableArrayList("array", this.host.items);
        intent.putExtras(bundle);
        intent.putExtra("wposition", this.position);
        intent.putExtra("wtype", true);
        this.host.context.startActivity(intent);
    }
}
