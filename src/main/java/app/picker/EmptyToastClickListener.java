/*
 * Click handler that only shows a short "Please Select Photo" toast, using the context of the
 * PickedImageAdapter it was built with.
 */
package app.picker;

import android.view.View;
import android.widget.Toast;

public class EmptyToastClickListener implements View.OnClickListener {

    public final PickedImageAdapter adapter;

    public EmptyToastClickListener(PickedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "Please Select Photo", Toast.LENGTH_SHORT).show();
    }
}
