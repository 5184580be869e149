/*
 * A tap-target listener that, when the target is tapped, dismisses the view and saves false under
 * hint key "8" through AnimMath.saveUserHint, using the held activity.
 */
package app.ui.textstyle;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;
import app.render.AnimMath;

public class ConsentAcceptAction extends TapTargetView.Listener {
    public final Activity activity;

    public  ConsentAcceptAction(final Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetClick(final TapTargetView dialog) {
        dialog.dismiss(true);

       // The value is saved only after the dismissal call.
       AnimMath.saveUserHint(activity, "8", Boolean.FALSE);
    }
}
