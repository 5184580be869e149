package app.ui.listener;

import android.app.DialogFragment;
import android.util.Log;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the language list from the "data" array of a network response and closes the loading
 * dialog whether parsing succeeded or not.
 */
public class SongsLoadCallback implements JSONObjectRequestListener {
    public final MagiSelectSongsActivity activity;

    public SongsLoadCallback(MagiSelectSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");

            // Each element needs an int "id" and a string "name"; a missing key throws and stops
            // the loop, keeping the languages already added.
            for (int i = 0; i < jsonArray.length(); i++) {
                MagiSelectSongsActivity activity = this.activity;
                activity.languages.add(activity.new Language(
                    jsonArray.getJSONObject(i).getInt("id"),
                    jsonArray.getJSONObject(i).getString("name")
                ));
            }

            MagiSelectSongsActivity activity = this.activity;
            // The adapter is built only after every language is added, so the list shows the full
            // set at once.
            activity.languageAdapter = activity.new LanguageAdapter(activity.languages);

            MagiSelectSongsActivity activity1 = this.activity;
            activity1.languageList.setAdapter(activity1.languageAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even after a JSONException, so the loading dialog never stays open on a bad
        // payload.
        DialogFragment dialogFragment = activity.loadingDialog;
        // isAdded guards against dismissing a fragment that was never shown or is already gone.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError errorModel) {
        // Logs the error body, then closes the loading dialog before checking the network.
        Log.e("AndroidNetworking", errorModel.getErrorDetail());
        try {
            DialogFragment dialogFragment = activity.loadingDialog;
            if (dialogFragment != null && dialogFragment.isAdded()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The connection toast appears only when no network is found; other failures just
            // close the dialog.
            if (!(activity.isNetworkAvailable(activity.getApplicationContext()))) {
                Toast.makeText(activity.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
