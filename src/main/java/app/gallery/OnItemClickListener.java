/*
 * Callback receiving a clicked view and the data object bound to it.
 */
package app.gallery;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object data);
}
