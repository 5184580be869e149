/*
 * Closes the given dialog on click and then shows the drawer activity's main layout again.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class DrawerDialogDismissListener implements View.OnClickListener {
    public final magiDrawerActivity drawer;
    public final Dialog dialog;

    public DrawerDialogDismissListener(magiDrawerActivity drawer, Dialog dialog) {
        this.drawer = drawer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is dismissed first, then mainLayout is made visible, so the layout returns
        // whenever this view closes the dialog.
        drawer.mainLayout.setVisibility(View.VISIBLE);
    }
}
