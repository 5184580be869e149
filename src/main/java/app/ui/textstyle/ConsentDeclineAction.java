package app.ui.textstyle;

import android.app.Activity;

import app.dialog.PromptDialog;
import app.render.AnimMath;

public class ConsentDeclineAction extends PromptDialog.ButtonCallback {
    public final Activity activity;

    public  ConsentDeclineAction(final Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction(final PromptDialog dialog) {
        dialog.setHandled(true);
       // Marks the dialog handled, then saves false under key "9".
       AnimMath.saveUserHint(activity, "9", Boolean.FALSE);
    }
}
