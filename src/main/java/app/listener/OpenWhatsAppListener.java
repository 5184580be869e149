/*
 * Launches the WhatsApp app through its launch intent, shows a short toast when the launch throws,
 * and then dismisses the owning activity's popup dialog in either case.
 */
package app.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import whatsapp11.ui.WhatsAppMain11Activity;

public class OpenWhatsAppListener implements View.OnClickListener {
    public final WhatsAppMain11Activity activity;

    public OpenWhatsAppListener(WhatsAppMain11Activity whatsAppMainActivity) {
        this.activity = whatsAppMainActivity;
    }

    public void onClick(View v) {
        try {
            Objects.requireNonNull(this.activity);
            Activity whatsAppMainActivity = this.activity;
            // getLaunchIntentForPackage returns null when no launchable package with that name is
            // installed; that case, like any other exception from the launch, ends up in the catch
            // block below.
            whatsAppMainActivity.startActivity(whatsAppMainActivity.getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success path and the failure path, so the popup closes whether or
        // not WhatsApp opened.
        this.activity.popupDialog.dismiss();
    }
}
