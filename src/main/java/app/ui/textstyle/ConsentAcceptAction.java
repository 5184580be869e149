package app.ui.textstyle;

import android.app.Activity;

import app.dialog.PromptDialog;
import app.render.AnimMath;

public class ConsentAcceptAction extends PromptDialog.ButtonCallback {
    public final Activity activity;

    public  ConsentAcceptAction(final Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction(final PromptDialog dialog) {
        dialog.setHandled(true);

       // Marks the dialog handled, then saves false under key "8".
       AnimMath.saveUserHint(activity, "8", Boolean.FALSE);
    }
}
