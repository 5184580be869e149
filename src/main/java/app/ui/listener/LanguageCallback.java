/*
 * Handles the language-list network reply for MagiLanguageActivity. A successful reply appends
 * each entry of the "data" array as a LanguageItem to the activity's languages list and refreshes
 * its adapter. Both the success and error paths then dismiss the loading dialog if it is attached.
 * On error, a toast is shown only when isOnline reports no connection.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiLanguageActivity;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageCallback implements JSONObjectRequestListener {
    public final MagiLanguageActivity activity;

    public LanguageCallback(MagiLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject obj = response;
        try {
            JSONArray data = obj.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // Items are appended and never cleared, so a second successful reply adds
                // duplicates; each entry needs an int "id" and a string "name".
                activity.languages.add(activity.new LanguageItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));
            }
            // Skipped when any entry fails to parse, although entries read before the failure stay
            // in the list.
            activity.languageAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (activity.loadingDialog != null && activity.loadingDialog.isAdded()) {
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.e("AndroidNetworking", anError.getErrorDetail());
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isAdded()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // A server error while the device is online ends with only the log line.
            if (!activity.isOnline(activity.getApplicationContext())) {
                Toast.makeText(activity.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
