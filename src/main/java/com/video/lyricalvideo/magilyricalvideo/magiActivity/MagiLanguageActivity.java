/*
 * Shows a grid of languages fetched from a server and stores the one the user taps. onCreate shows
 * a loading dialog, checks connectivity with isOnline and, when online, queues a GET to the
 * main-category endpoint with a LanguageCallback. The grid adapter reads the shared languages list
 * on each call. Tapping a cell saves its id in preferences and in a static on magiHomeFragment. It
 * then either closes after flagging MagiSelectSongsActivity to reload, when launched with
 * Changed=true, or opens MagiSelectSongsActivity.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.render.AnimMath;
import app.ui.listener.LanguageCallback;
import app.ui.music.LoadingDialogFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiHomeFragment;

import talvano.magimagicFragment.magiMagicHomeActivity;

public class MagiLanguageActivity extends BaseActivity {

    public LanguageAdapter languageAdapter;
    /**
     * Taken from the "Changed" extra; it decides whether a tap returns to the caller or moves on
     * to song selection.
     */
    public Boolean languageChanged = false;

    public GridView languageGrid;
    public ImageView backButton;

    public LoadingDialogFragment loadingDialog;
    /**
     * Reassigned in onCreate before the adapter exists; the adapter reads this field on each
     * getCount/getView call, so it sees whatever list the field currently holds.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_language);

        languageGrid = (GridView) findViewById(R.id.gridview);
        backButton = (ImageView) findViewById(R.id.iv_back);

        languageChanged = getIntent().getBooleanExtra("Changed", false);



        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setCancelable(false);
        languages = new ArrayList<>();

        // Shown before the request; within this class it is dismissed only on the offline path.
        if (loadingDialog != null && !loadingDialog.isAdded()) {
               loadingDialog.show(getFragmentManager(), "");
        }
        StringBuilder sb = new StringBuilder();
        // Endpoint built from the static mainUrl base plus a fixed path.
        sb.append(magiMagicHomeActivity.mainUrl);
        sb.append("/Get_Main_Category.php");

        String url = sb.toString();
        // The request is still sent when the connectivity check itself fails
        boolean online = true;
        try {
            // isOnline can open an HTTP connection in one of its branches, with a 3-second connect
            // timeout.
            if (!isOnline(MagiLanguageActivity.this)) {
                Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                online = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (online) {
            try {
                ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
                requestBuilder.setTag("test");
                requestBuilder.setPriority(Priority.LOW);
                ANRequest request = requestBuilder.build();

                LanguageCallback callback = new LanguageCallback(MagiLanguageActivity.this);
                // The request is queued with the callback, which is what fills in languages.
                request.getAsJSONObject(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Built even when offline, in which case the grid shows nothing while languages stays
        // empty.
        languageAdapter = new LanguageAdapter(getApplicationContext());
        languageGrid.setAdapter(languageAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Count comes from languages, getItem always returns null and item ids are just positions.
     */
    public class LanguageAdapter extends BaseAdapter {
        public Context context;

        public LanguageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LanguageAdapter.ViewHolder viewHolder;
            // A recycled view is reused only when it carries a ViewHolder tag; otherwise the cell
            // layout is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.magic_adepter_language, null);
                viewHolder = new LanguageAdapter.ViewHolder();
                viewHolder.flagImage = (ImageView) convertView.findViewById(R.id.iv_lan);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LanguageAdapter.ViewHolder) convertView.getTag();
            }
            // The flag drawable is found by name: "lan_" plus the lowercased language name, so a
            // name of "Hindi" looks up lan_hindi. getIdentifier returns 0 when no drawable has
            // that name.
            viewHolder.flagImage.setImageResource(getResources().getIdentifier("lan_" + (languages.get(position).languageName.toLowerCase()), "drawable", getPackageName()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked again at tap time; when offline, nothing is saved
                    // and a toast is shown.
                    if (isOnline(getApplicationContext())) {

                        magiHomeFragment.selectedLanguageId = languages.get(position).languageId;
                        int languageId = languages.get(position).languageId;
                        // Stored in the private "LanguageLMagic" preferences under a key taken
                        // from a string resource. apply() writes asynchronously.
                        getSharedPreferences("LanguageLMagic", 0).edit()
                                .putInt(getString(R.string.setlanguage), languageId).apply();
                        // A screen opened to change the language just closes after marking the
                        // song list for reload; a first-time pick moves on to song selection.
                        if (languageChanged) {
                            try {
                                MagiSelectSongsActivity.needsReload = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        } else {
                            startActivity(new Intent(MagiLanguageActivity.this, MagiSelectSongsActivity.class));
                            AnimMath.finishWithAnimation(MagiLanguageActivity.this);
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    }
                }

            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView flagImage;
        }
    }

    public class LanguageItem {
        public int languageId;
        public String languageName;

        public LanguageItem(int id, String name) {
            this.languageId = id;
            this.languageName = name;
        }
    }

    /**
     * Returns true at once when the active network is connected or connecting. If there is no
     * active network, or it is not connected, it scans every network and accepts a WIFI or MOBILE
     * one that is both connected and available. The last branch probes an HTTP URL and counts only
     * status 200 as online. A malformed URL or an IO error prints the exception and yields false.
     */
    public Boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo == null || !networkInfo.isConnectedOrConnecting()) && (networkInfo == null || !networkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())) {
            if (networkInfo == null || !networkInfo.isConnected()) {
                // No usable active network: look for any connected Wi-Fi or mobile network
                for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                    System.out.println("get network type :::" + info.getTypeName());
                    if ((info.getTypeName().equalsIgnoreCase("WIFI") || info.getTypeName().equalsIgnoreCase("MOBILE"))
                            && info.isConnected() && info.isAvailable()) {
                        return true;
                    }
                }
                return false;
            }
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new
                        URL("http://www.google.com").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return true;
                }
                return false;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
}
