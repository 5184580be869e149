/*
 * Sends a like update to the server on a background thread. The id and type given at construction
 * become path segments after mvBaseUrl, and a POST with an empty parameter list is sent. Nothing
 * is returned or shown; a failure only prints a stack trace.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

import org.apache.http.NameValuePair;

import app.music.list.JsonFetcher;

/**
 * AsyncTask for updating like status on the server.
 */
public class UpdateLikeTask extends AsyncTask<String, Void, String> {
    public String likeId;
    public String likeType;
    public JsonFetcher jsonClient = new JsonFetcher();
    /**
     * Static, so it is shared by every task and holds the URL built by whichever task ran most
     * recently.
     */
    public static String lastRequestUrl = null;

    public UpdateLikeTask(String id, String type) {
        this.likeId = id;
        this.likeType = type;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            // With id "42" and type "1", the URL ends in "/Magi/Update_Like.php/42/1". Neither
            // value is URL-encoded before joining.
            String url = magiDrawerActivity.mvBaseUrl + "/Magi/" + "Update_Like.php/" + likeId + "/" + likeType;
            lastRequestUrl = url;
            // The success value is read but not kept, so the result of the request has no effect
            // here.
            jsonClient.request(url, "POST", params).getInt("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
    }
}
