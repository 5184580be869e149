package app.download;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.music.list.JsonFetcher;

/**
 * Background AsyncTask that reports a finished download to the server
 */
public class UpdateDownloadTask extends AsyncTask<String, String, String> {

    public JsonFetcher apiClient = new JsonFetcher();
    public String updateUrl;
    public String downloadId;

    // ALL JSON node names
    private static String TAG_SUCCESS = "success";

    /**
     * The id becomes the last path segment, e.g. "abc" gives
     * "<base>/Magi/Update_Downloads.php/abc".
     */
    public UpdateDownloadTask(String parentLink) {
        downloadId = parentLink;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * posting the download update to the url
     */
    @Override
    public String doInBackground(String... args) {
        try {
            // The parameter list stays empty; the id travels only in the URL.
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            updateUrl = magiDrawerActivity.mvBaseUrl + "/Magi/Update_Downloads.php/" + downloadId;


            // getting JSON string from URL
            JSONObject json = apiClient.request(updateUrl, "POST", params);

            // Checking for SUCCESS TAG
            json.getInt(TAG_SUCCESS);
        }catch (Exception e){
            // Any failure, including a null reply, is only logged; the success value is never
            // acted upon.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(String ignore) {
    }

}
