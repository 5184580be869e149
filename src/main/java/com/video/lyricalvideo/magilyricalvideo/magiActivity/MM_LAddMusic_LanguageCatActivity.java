/*
 * Shows a vertical list of languages loaded from the server when the screen opens. onCreate wires
 * the back button and the list, checks connectivity, then starts an asynchronous GET whose JSON
 * reply is passed to LanguageCatCallback along with this activity. The adapter renders
 * LanguageItem rows with a flag, a name and a tick, and passes each row tap to SongClickListener.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.ui.listener.LanguageCatCallback;
import app.ui.listener.SongClickListener;
import app.ui.music.LoadingDialogFragment;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

/**
 * Language list opened from the lyrical editor's music panel. A tap returns the language id as
 * the "catid" extra (RESULT_OK), which the editor uses to reload its song categories.
 */
public class MM_LAddMusic_LanguageCatActivity extends BaseActivity {

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Context currentContext;
    public RecyclerView languageList;
    public RelativeLayout loaderLayout;
    public LoadingDialogFragment loadingDialog;
    public LanguageAdapter languageAdapter;
    /**
     * Backing list for the language rows; it starts empty.
     */
    public ArrayList<LanguageItem> languageItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magi_activity_language_cat);
        currentContext = this;

        languageList = (RecyclerView) findViewById(R.id.rvLanguages);
        loaderLayout = (RelativeLayout) findViewById(R.id.loading);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setCancelable(false);

        // When offline, the loader is hidden, a toast is shown and no request is made, so the list
        // stays empty.
        if (!isNetworkAvailable(this)) {
            loaderLayout.setVisibility(View.GONE);
            Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader stays visible while the request runs.
        loaderLayout.setVisibility(View.VISIBLE);
        // GET on the lyrical base URL plus the main-category endpoint, at low priority, tagged
        // "test".
        ANRequest request = AndroidNetworking.get(magiDrawerActivity.mainUrlLyrical + "/Get_Main_Category.php")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build();
        request.getAsJSONObject(new LanguageCatCallback(this));
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network means there is none.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * One row of the list: the numeric id that is compared with
     * MagiSelectSongsActivity.columnCount, and a display name.
     */
    public class LanguageItem {
        public int id;
        public String name;

        public LanguageItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

        /**
         * Captures the enclosing activity so that row listeners can reach it through the adapter.
         */
        public final MM_LAddMusic_LanguageCatActivity activity = MM_LAddMusic_LanguageCatActivity.this;
        public ArrayList<LanguageItem> items;

        public LanguageAdapter(ArrayList<LanguageItem> items) {
            this.items = items;
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes attachToRoot false because the RecyclerView attaches the row itself.
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magimagic_item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            // The flag drawable is named lan_<name in lower case>, as on the song screen.
            holder.languageIcon.setImageResource(getResources().getIdentifier("lan_" + items.get(position).name.toLowerCase(), "drawable", getPackageName()));
            holder.languageName.setText(items.get(position).name);
            // The tick is shown only on the row whose id equals
            // MagiSelectSongsActivity.columnCount. Other rows use INVISIBLE, not GONE, so all rows
            // keep the same layout.
            holder.selectedIcon.setVisibility(MagiSelectSongsActivity.columnCount == items.get(position).id ? View.VISIBLE : View.INVISIBLE);
            // A fresh listener is set on each bind, so a recycled row always reports its current
            // position.
            holder.itemView.setOnClickListener(new SongClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public ImageView languageIcon;
            public ImageView selectedIcon;
            public TextView languageName;

            public LanguageViewHolder(View view) {
                super(view);
                languageIcon = view.findViewById(R.id.iv_lan);
                selectedIcon = view.findViewById(R.id.imgSelect);
                languageName = view.findViewById(R.id.txtCategory);
            }
        }
    }
}
