/*
 * Loads a native library when the class is first used and fills mainUrl from a native call in the
 * same static setup. Static setup runs in source order, so the library load in the static block
 * comes before that field is set. On creation the activity shows the home layout and records
 * itself both in its own field and in the shared static currentActivity. When the application
 * reports no network, it shows a dialog that cannot be cancelled, whose retry text gets a click
 * listener built with this activity. Each resume refreshes the shared static networkStatus.
 */
package talvano.magimagicFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.render.AnimMath;

import app.ui.input.FileUtils;

import util.CommandStringBuilder;

import app.whatsapp.DismissClickListener;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

public class magiMagicHomeActivity extends BaseActivity {
    static {
        System.loadLibrary("native-lib");
    }


    /**
     * Set once at class initialisation, after the static block has loaded the library that
     * provides the native method.
     */
    public static String mainUrl = GetMainUrlLyrical();
    public static String statusText = "";
    public static int networkStatus = 0;
    public AlertDialog dialog;
    public View dialogView;
    public Activity activity;


    public static native String GetMainUrlLyrical();

    public static String apiUrl;

    public static Activity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_fragment_home);
        activity = this;
        currentActivity = this;

        magiMagicMyApplication application = magiMagicMyApplication.instance;

        getResources().obtainTypedArray(R.array.colorcatbg);
        AnimMath.prepare();
        if (!magiMagicMyApplication.isNetworkAvailable(activity)) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            dialogView = getLayoutInflater().inflate(R.layout.magic_dialog_network, null);
            builder.setView(dialogView);

            TextView txtyName = dialogView.findViewById(R.id.txtVideoName);
            TextView txtWait = dialogView.findViewById(R.id.txtWait);
            TextView txtRetry = dialogView.findViewById(R.id.txtRetry);

            // Font failures are only logged, so the dialog is still built and shown even when a
            // font cannot be applied.
            try {
                FileUtils.applyMainFont(activity, txtyName);

                FileUtils.applySubFont(activity, txtWait);
                FileUtils.applySubFont(activity, txtRetry);
            } catch (Exception e) {
                e.printStackTrace();
            }

            txtRetry.setOnClickListener(new DismissClickListener(this));

            dialog = builder.create();
            CommandStringBuilder.styleWindow(0, dialog.getWindow());
            // With both flags off, neither the back key nor a touch outside the dialog closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the static value
        // reflects the latest return to this screen.
        networkStatus = AnimMath.getStatus(activity);
    }

}
