/*
 * Network callback for the more-apps screen. Both outcomes first dismiss the shared loading
 * indicator through FileUtils. A response then rebuilds the activity's list and installs a new
 * adapter; an error logs the detail instead.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;

import org.json.JSONArray;

import app.model.AppItem;
import app.ui.input.FileUtils;
import magic.video.maker.magicvideomaker.R;
import talvano.magimagicactivity.magiMagicMoreAppActivity;

/**
 * Holds the more-apps activity for the JSONArrayRequestListener callback: fills its grid from the
 * response array, or shows "not found" when the request fails.
 */
public class MoreAppActivityHolder implements JSONArrayRequestListener {
    public final magiMagicMoreAppActivity activity;

    public MoreAppActivityHolder(magiMagicMoreAppActivity magimoreappactivity) {
        this.activity = magimoreappactivity;
    }

    @Override
    public void onResponse(JSONArray response) {
        FileUtils.dismissLoading();
        Gson gson = new Gson();
        // Clearing first means a repeated response replaces the entries instead of appending; each
        // element goes through its JSON string into Gson to become an AppItem.
        activity.list.clear();
        for (int i = 0; i < response.length(); i++) {
            // Each element must be a JSON object; optJSONObject gives null for anything else, and
            // the toString call then throws.
            activity.list.add(gson.fromJson(response.optJSONObject(i).toString(), AppItem.class));
        }
        // An empty array such as [] leaves the list empty and shows txtNotFound; one or more items
        // hide it.
        activity.findViewById(R.id.txtNotFound).setVisibility(activity.list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on every response and set on the recycler view, replacing the
        // previous one.
        activity.appAdapter = activity.new MoreAppAdapter(activity, activity.list);
        activity.recyclerView.setAdapter(activity.appAdapter);
    }

    @Override
    public void onError(ANError anError) {
        FileUtils.dismissLoading();
        Log.e("AndroidNetworking", String.valueOf(anError.getErrorDetail()));
        activity.findViewById(R.id.txtNotFound).setVisibility(View.VISIBLE);
    }
}
