/*
 * Loads the track list for CustomeMusicView from a JSON reply. Gson parses the reply into a
 * TrackResponse, its tracks become a new MusicCategoryAdapter on categoryRecycler, and
 * loadingLayout is hidden. An error reply only hides the loader and logs.
 */
package app.ui.view.music;

import android.util.Log;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;

import java.util.List;

import org.json.JSONObject;

public class MusicListCallback implements JSONObjectRequestListener {
    public final CustomeMusicView musicView;

    public MusicListCallback(CustomeMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("AndroidNetworking", "onResponse");

        try {
            // Parsing goes through the JSON string so Gson can map the "data" array by its
            // annotations.
            TrackResponse trackResponse = new Gson().fromJson(response.toString(), TrackResponse.class);
            List<MusicTrack> arrayListCategory = trackResponse.getTracks();
            musicView.categoryAdapter = musicView.new MusicCategoryAdapter(musicView.getContext(), arrayListCategory);
            Log.e("arrayListCategory", "----------" + arrayListCategory.size());
            musicView.categoryRecycler.setAdapter(musicView.categoryAdapter);
            // This is the last step of the try, so if the list is null or any earlier step throws,
            // the exception is logged and the loader stays visible.
            musicView.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ANError anError) {
        musicView.loadingLayout.setVisibility(View.GONE);
        Log.e("AndroidNetworking", anError.getErrorDetail());
    }
}
