/*
 * Fills the language category list of MM_LAddMusic_LanguageCatActivity from a network reply. Each
 * item of the "data" array becomes a LanguageItem appended to languageItems, then a new
 * LanguageAdapter over that list is set on languageList. Both the success and error paths dismiss
 * the loading dialog when it is attached and hide loaderLayout. On error, a toast appears only
 * when isNetworkAvailable reports no network.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MM_LAddMusic_LanguageCatActivity;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageCatCallback implements JSONObjectRequestListener {
    public final MM_LAddMusic_LanguageCatActivity activity;

    public LanguageCatCallback(MM_LAddMusic_LanguageCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject obj = response;
        try {
            JSONArray data = obj.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                activity.languageItems.add(activity.new LanguageItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));
            }
            // A new adapter is created on every successful reply instead of refreshing an existing
            // one; after a JSON error no adapter is set at all.
            activity.languageAdapter = activity.new LanguageAdapter(activity.languageItems);
            activity.languageList.setAdapter(activity.languageAdapter);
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
        // Outside the try, so the loader is hidden even when parsing failed.
        activity.loaderLayout.setVisibility(View.GONE);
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
            activity.loaderLayout.setVisibility(View.GONE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // The check and the toast use the static currentContext rather than the activity
            // itself.
            if (!activity.isNetworkAvailable(MM_LAddMusic_LanguageCatActivity.currentContext)) {
                Toast.makeText(MM_LAddMusic_LanguageCatActivity.currentContext, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
