/*
 * Fetches the slideshow design list from the server and merges it into the grid list shared with
 * the activity. doInBackground POSTs style=1 to the data URL and parses the table_magic_slideshow
 * array into string maps in items, which is the hand-off to the UI thread. onPostExecute shows the
 * empty view when items is empty. Otherwise, in append mode, each design replaces the first
 * "color" placeholder in gridItems or is appended to the end, "ad" entries are inserted at set
 * positions, and the activity's adapter is refreshed. When appendMode is false and items exist,
 * gridItems is left as it was.
 */
package app.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.render.AnimMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.music.list.JsonFetcher;
import app.music.list.SlideItem;

/**
 * Background AsyncTask to load all designs  based on style
 */
public class SlideshowListTask extends AsyncTask<String, String, String> {

    /**
     * Only when true does onPostExecute add the fetched designs to gridItems.
     */
    public boolean appendMode;
    public JsonFetcher apiClient = new JsonFetcher();
    /**
     * Rebuilt at the start of every doInBackground run; onPostExecute reads it after the
     * background work is done.
     */
    public ArrayList<HashMap<String, String>> items;
    public magiListDesignSlideshowActivity activity;
    public FrameLayout emptyView;
    /**
     * The activity's own grid list, changed in place, so updateAdapter can redraw it without a new
     * list being passed.
     */
    public ArrayList<SlideItem> gridItems;

    // Products JSONArray
    public JSONArray slideshowArray = null;

    public SlideshowListTask(magiListDesignSlideshowActivity act, ArrayList<SlideItem> _gridItems, FrameLayout _emptyView, boolean appendNew) {
        activity = act;
        emptyView = _emptyView;
        appendMode = appendNew;
        this.gridItems = _gridItems;
        // serverUrl is static, so each new task overwrites the value seen by every instance.
        serverUrl = magiAppUtil.getMagiDataUrl();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    // ALL JSON node names
    private static String TAG_SUCCESS = "success";

    public static String serverUrl;

    /**
     * getting All Designs from url
     */
    @Override
    public String doInBackground(String... args) {
        // Building Parameters
        items = new ArrayList<>();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();


            params.add(new BasicNameValuePair("style", "1"));


            // getting JSON string from URL
            JSONObject json = apiClient.request(serverUrl, "POST", params);
            // A null response returns early with items still empty, which makes onPostExecute show
            // the empty view.
            if (json == null) return "";

            Log.d("All Products: ", json.toString());

            // Checking for SUCCESS TAG
            int success = json.getInt(TAG_SUCCESS);

            // Any success value other than 1 leaves items empty.
            if (success == 1) {

                slideshowArray = json.getJSONArray("table_magic_slideshow");

                activity.getPackageName();
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                //looping through All Designs

                for (int i = 0; i < slideshowArray.length(); i++) {
                    // getString throws JSONException when a key is missing; the catch sits outside
                    // the loop, so items keeps only the entries parsed before the bad one.
                    JSONObject c = slideshowArray.getJSONObject(i);

                    // Storing each json item in variable
                    String id = c.getString("id");
                    String icon = c.getString("icon");
                    String link = c.getString("link");
                    String lock = c.getString("lock");
                    String text_name = c.getString("text_name");
                    String download_count = c.getString("download_count");
                    String size_mb = c.getString("size_mb");
                    String like_photo = c.getString("like_photo");
                    String music = c.getString("music");

                    // Runs once per entry, so the app folders exist before any design from the
                    // list is used.
                    magiAppUtil.prepareFolders();
                    // creating new HashMap
                    HashMap<String, String> map = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    map.put("id", id);
                    map.put("icon", icon);
                    map.put("link", link);
                    map.put("lock", lock);
                    map.put("text_name", text_name);
                    map.put("download_count", download_count);
                    map.put("size_mb", size_mb);
                    map.put("like_photo", like_photo);
                    map.put("music", music);

                    // adding HashList to ArrayList
                    items.add(map);

                }
            }
        } catch (JSONException e) {
        }

        // The return value is ignored; onPostExecute reads items instead.
        return null;
    }

    @Override
    public void onPostExecute(String ignore) {

        try {
            AnimMath.reset();

            // Reached both for an empty list and for a failed request, since both leave items
            // empty.
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (appendMode) {
                emptyView.setVisibility(View.INVISIBLE);
                for (int i = 0; i < items.size(); i++) {
                    String source = items.get(i).get("link");
                    String icon = items.get(i).get("icon");
                    String lock = items.get(i).get("lock");
                    String youtube = items.get(i).get("youtube");
                    String text_name = items.get(i).get("text_name");
                    String download_count = items.get(i).get("download_count");
                    String size_mb = items.get(i).get("size_mb");
                    String like_photo = items.get(i).get("like_photo");
                    String music = items.get(i).get("music");

                    // the first "color" placeholder is replaced by this design
                    boolean placed = false;
                    int j = 0;
                    while (j < gridItems.size()) {
                        // Entries whose sourceLink is "color" are placeholders waiting for real
                        // designs.
                        if (gridItems.get(j).sourceLink.equals("color")) {
                            SlideItem item = new SlideItem(source, icon, lock, youtube, text_name, download_count, size_mb, like_photo, music);
                            gridItems.set(j, item);

                            // When the placeholder sat at index 2, or at a multiple of 5 above 5
                            // such as 10, an ad is inserted at that index and the new design moves
                            // one place down; index 5 gets no ad because the check needs j > 5.
                            if (j == 2 || (j % 5 == 0 && j > 5)) {
                                gridItems.add(j, new SlideItem("ad","ad"));
                            }
                            activity.updateAdapter();
                            placed = true;
                            break;
                        } else {
                            j++;
                        }
                    }

                    // Once a design has filled a placeholder, the loop moves to the next design;
                    // otherwise the design is appended below.
                    if (placed) continue;

                    SlideItem item = new SlideItem(source, icon, lock, youtube, text_name, download_count, size_mb, like_photo, music);
                    gridItems.add(item);

                    // The size is checked after appending: reaching 2 adds an ad as the third
                    // entry, and 10 or 15 adds one, but 5 does not.
                    if (gridItems.size() == 2 || (gridItems.size() % 5 == 0 && gridItems.size() > 5)) {
                        gridItems.add(new SlideItem("ad","ad"));
                    }
                    activity.updateAdapter();

                }
                // A final refresh covers the case where the last design changed the list.
                activity.updateAdapter();
            }
        } catch (Exception e) {
        }
    }

}
