package app.ui.music;

import android.view.View;

/**
 * Dismisses the owner's dialog on click; owner.dialog must already be created.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final SelectionDialogFragment owner;

    public DialogDismissListener(SelectionDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.dismiss();
    }
}
