/*
 * Shows one category of songs in a vertical list, fetched as JSON from a server and filterable by
 * name. onCreateView builds the views and adapter and calls loadSongs, which requests the category
 * chosen by songIndex; a successful response fills songs, mirrors it into allSongs and attaches
 * the adapter. The adapter always reads the fragment's songs field, so rows change when that list
 * is replaced or refilled and the adapter is notified; filter rebuilds songs from allSongs.
 * selectedPosition, shared with the row listeners, decides which single row shows its download
 * button. A failed request is retried once while a network appears available, otherwise a toast is
 * shown.
 */
package app.editor.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import util.CommandStringBuilder;
import app.render.AnimMath;
import app.ui.music.LoadingDialogFragment;

import androidx.fragment.app.Fragment;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiHomeFragment;

import talvano.magimagicFragment.magiMagicHomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment"})
public class SongListFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public LoadingDialogFragment progressDialog;
    public RelativeLayout loadingLayout;
    // -1 means no row is selected, so every row starts with its download button hidden;
    // ItemClickListener sets it to a row position.
    public int selectedPosition = -1;
    public SongAdapter songAdapter;
    public RecyclerView songList;
    // Index into MagiSelectSongsActivity.categories whose id becomes the last path segment of the
    // request; set by the one-argument constructor, 0 otherwise.
    public int songIndex = 0;
    // The rows on screen, possibly a filtered subset of allSongs.
    public ArrayList<SongItem> songs = new ArrayList();
    // Every song from the latest successful response; filter copies from it and never changes it.
    public ArrayList<SongItem> allSongs = new ArrayList();
    // Set when an error triggers a retry and cleared by any response, so each run of failures gets
    // at most one retry.
    private boolean songsRetried;

    // One entry of the response's data array: audioPath comes from the "audio" key and audioSize
    // from "audio_size".
    public class SongItem {
        public String audioPath;
        public int audioSize;
        public String lyrics;
        public String name;

        public SongItem(int index, String name, String lyrics, String audioPath, int audioSize) {
            this.name = name;
            this.lyrics = lyrics;
            this.audioPath = audioPath;
            this.audioSize = audioSize;
        }
    }

    // Holds no list of its own and reads SongListFragment.this.songs on every call, so replacing
    // that field takes effect on the next notify.
    public class SongAdapter extends RecyclerView.Adapter {
        public Context context;
        /**
         * Thumbnails cycle by position, for example position 4 gives 4 % 3 = 1, the second
         * drawable.
         */
        public int[] thumbnails = new int[]{R.drawable.ly_song_one, R.drawable.ly_song_second, R.drawable.ly_song_third};
        // outer fragment, reached by the item click listeners
        public final SongListFragment songListFragment = SongListFragment.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
            AnimationUtils.loadAnimation(SongListFragment.this.getActivity(), R.anim.rotate_clockwise);
            // Rows are recycled, so visibility is set on both branches; otherwise a reused view
            // could keep a button from its previous position.
            if (SongListFragment.this.selectedPosition == i) {
                songViewHolder.imgdownload.setVisibility(View.VISIBLE);
            } else {
                songViewHolder.imgdownload.setVisibility(View.GONE);
            }
            String name = new File(((SongItem) SongListFragment.this.songs.get(i)).audioPath).getName();
            String stringBuilder = AnimMath.appFolder +
                    "/mp3/" +
                    name;
            new File(stringBuilder).exists();
            songViewHolder.imgdownload.setBackgroundResource(R.drawable.bg_rect_use);
            ImageView imageView = songViewHolder.audioimage;
            int[] thumbnailIds = this.thumbnails;
            imageView.setImageResource(thumbnailIds[i % thumbnailIds.length]);
            songViewHolder.lyricsname.setText(((SongItem) SongListFragment.this.songs.get(i)).name);
            // Fresh listeners on each bind capture this bind's position; the download listener
            // reads the song at that position only when tapped.
            songViewHolder.music.setOnClickListener(new ItemClickListener(this, songViewHolder, i));
            songViewHolder.imgdownload.setOnClickListener(new DownloadClickListener(this, i, songViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SongViewHolder(LayoutInflater.from(this.context).inflate(R.layout.magimagic_adepter_lyrics, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return SongListFragment.this.songs.size();
        }

        /**
         * Matching is a case-insensitive substring test in the default locale, so "lo" keeps both
         * "Hello" and "Love", and an empty string restores every song. A null argument throws at
         * toLowerCase before the clear, so the list stays as it was and the error is only logged.
         */
        public void filter(String str) {
            try {
                str = str.toLowerCase(Locale.getDefault());
                SongListFragment.this.songs.clear();
                if (str.length() == 0) {
                    try {
                        SongListFragment.this.songs.addAll(SongListFragment.this.allSongs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        for (SongItem songItem : SongListFragment.this.allSongs) {
                            if (songItem.name.toLowerCase(Locale.getDefault()).contains(str)) {
                                try {
                                    SongListFragment.this.songs.add(songItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rebinds every row against the rebuilt list; selectedPosition is left as it is,
                // so it keeps referring to a position rather than to a song.
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SongAdapter(Context context) {
            this.context = context;
        }

        /**
         * imgdownload is a TextView that serves as the row's download button.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView imgdownload;
            public TextView lyricsname;
            public RelativeLayout music;
            public ImageView audioimage;

            public SongViewHolder(View view) {
                super(view);
                lyricsname = view.findViewById(R.id.tv_lyrics_name);

                imgdownload=view.findViewById(R.id.imgdownload);

                audioimage = (ImageView) view.findViewById(R.id.audioimage);
                music = (RelativeLayout) view.findViewById(R.id.music);
            }
        }
    }

    // Picks which category loadSongs requests.
    @SuppressLint("ValidFragment")
    public SongListFragment(int i) {
        this.songIndex = i;
    }

    public SongListFragment() {

    }

    public void loadSongs() {
        // A new list is created so the response fills a fresh list. allSongs is cleared when a
        // load succeeds, so it holds only the latest response.
        this.songs = new ArrayList();
        try {
            // progressDialog is set only in onCreateView, so a call before the view exists does
            // nothing. A null mainUrl skips the request after the loading layout has been made
            // visible, so the layout stays shown.
            if (this.progressDialog != null) {
                this.loadingLayout.setVisibility(View.VISIBLE);
                if (magiMagicHomeActivity.mainUrl != null) {
                    // For an apiSection s and a category id 7 the path ends in /Get_Data.php/s/7.
                    // A songIndex outside categories throws here; the outer catch logs it and no
                    // request is sent.
                    ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(magiMagicHomeActivity.mainUrl + "/Get_Data.php" + ("/" + magiHomeFragment.apiSection) + ("/" + MagiSelectSongsActivity.categories.get(this.songIndex).id));
                    requestBuilder.setTag("test");
                    requestBuilder.setPriority(Priority.LOW);
                    ANRequest request = requestBuilder.build();
                    request.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            SongListFragment.this.songsRetried = false;
                            try {
                                JSONArray jsonArray;
                                // optJSONObject gives null unless data is an object, so this
                                // branch runs when data is present and is not an object.
                                // getJSONArray then throws JSONException if data is not an array
                                // either, and the catch below logs it.
                                if (response.has("data") && response.optJSONObject("data") == null) {
                                    jsonArray = response.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry is parsed on its own, so an entry missing a
                                        // key is skipped and the rest still load; with three
                                        // entries where the second lacks audio_size, songs ends
                                        // with two.
                                        try {
                                            SongItem songItem = new SongItem(i, jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("lyrics"), jsonArray.getJSONObject(i).getString("audio"), jsonArray.getJSONObject(i).getInt("audio_size"));
                                            SongListFragment.this.songs.add(songItem);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        SongListFragment.this.allSongs.clear();
                                        SongListFragment.this.allSongs.addAll(SongListFragment.this.songs);
                                        // The adapter is first attached here, not in onCreateView,
                                        // so the list shows nothing until a response succeeds.
                                        SongListFragment.this.songList.setAdapter(SongListFragment.this.songAdapter);
                                        SongListFragment.this.songAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("Volly", "" + e);
                            }
                            // The loading layout is hidden after every response, even one without
                            // a usable data array.
                            try {
                                SongListFragment.this.loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            try {
                                SongListFragment.this.loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // On error, the load is retried once while a network seems
                                // reachable.
                                if (!SongListFragment.this.songsRetried && SongListFragment.this.isNetworkAvailable(SongListFragment.this.getActivity()).booleanValue()) {
                                    // The flag is set before the nested call, so that call's own
                                    // failure shows the toast instead of retrying again. If the
                                    // fragment is detached, getActivity returns null, the network
                                    // check throws, and the catch below logs it with no retry and
                                    // no toast.
                                    SongListFragment.this.songsRetried = true;
                                    SongListFragment.this.loadSongs();
                                } else {
                                    Toast.makeText(SongListFragment.this.getContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Before onCreateView songAdapter is null; the resulting exception is only logged.
    public void searchSongs(String str) {
        try {
            this.songAdapter.filter(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks in stages: first whether the active network is connected or connecting, then, while
    // it is connected, an HTTP probe, and last a scan of every network entry.
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean available = false;
        if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) || (activeNetworkInfo != null && activeNetworkInfo.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable())) {
            return Boolean.valueOf(true);
        }
        // connected but not confirmed: probe a known host
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                // Only an HTTP 200 counts; any other status gives false, and connect failures,
                // including passing the 3000 ms connect timeout, surface as IOException and also
                // give false.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() == 200) {
                    available = true;
                }
                return Boolean.valueOf(available);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
        }
        // Fallback scan: true as soon as any entry of type WIFI or MOBILE is both connected and
        // available; each type name is printed to standard output.
        for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
            StringBuilder stringBuilder = new StringBuilder();
           stringBuilder.append("get network type :::");
            stringBuilder.append(networkInfo.getTypeName());
            System.out.println( stringBuilder.toString());
            if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                available = true;
                break;
            }
        }
        return Boolean.valueOf(available);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // songList and loadingLayout must be assigned before loadSongs runs, since its callbacks
        // use both.
        View inflate = layoutInflater.inflate(R.layout.magimagic_fragment_tab, viewGroup, false);
        this.songList = (RecyclerView) inflate.findViewById(R.id.listview);
        this.loadingLayout = (RelativeLayout) inflate.findViewById(R.id.loading);
        getActivity().getSystemService("layout_inflater");
        this.songs = CommandStringBuilder.copyList(this.songs);
        this.allSongs = CommandStringBuilder.copyList(this.allSongs);
        // loadSongs sends a request only once this is non-null, so it must be created before the
        // call below.
        this.progressDialog = new LoadingDialogFragment();
        this.progressDialog.setCancelable(false);
        // Not put on the RecyclerView here; loadSongs attaches it after a successful response.
        this.songAdapter = new SongAdapter(getContext());
        getActivity();
        this.songList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Runs on every view creation, so recreating the view fetches the category again.
        loadSongs();
        return inflate;
    }
}
