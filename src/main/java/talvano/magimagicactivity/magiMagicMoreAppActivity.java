/*
 * Shows other apps in a three-column grid loaded from a URL supplied by the native library.
 * onCreate shows a toast when no network is connected but sends the request anyway: it shows the
 * loading indicator and asks AndroidNetworking for a JSON array, which it passes to
 * MoreAppActivityHolder. MoreAppAdapter binds each AppItem's name and icon, with a Glide listener
 * that receives the holder and a click listener bound to the row's position. MarginItemDecoration
 * adds the same margin on every side of each item.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.input.FileUtils;

import app.model.AppItem;

import app.ui.GlideHideProgressListener;
import app.ui.MoreAppActivityHolder;
import app.ui.MoreAppClickListener;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class magiMagicMoreAppActivity extends BaseActivity {

    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Starts as an empty list, so it is never null before the response arrives.
     */
    public List<AppItem> list = new ArrayList<>();
    public MoreAppAdapter appAdapter;
    static {
        // Loads the library that provides GetMoreAppUrl; it must run before onCreate calls it.
        System.loadLibrary("native-lib");
    }
    public static native String GetMoreAppUrl();


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before finish, so any work it does happens while this activity is still
        // alive.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_more_app);
        activity = this;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // treats that as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (!(networkInfo != null && networkInfo.isConnected())) {
            Toast.makeText(activity, "Please Connect to Internet and try again.!", Toast.LENGTH_LONG).show();
        }
        recyclerView = findViewById(R.id.recyclerView);
        final TextView txtNotFound = findViewById(R.id.txtNotFound);
        ImageView imageView = findViewById(R.id.imgBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The margin comes from the item_margin_list dimension and is converted to pixels once, in
        // the constructor.
        MarginItemDecoration itemSpacingDecoration = new magiMagicMoreAppActivity.MarginItemDecoration(activity, R.dimen.item_margin_list);
        recyclerView.addItemDecoration(itemSpacingDecoration);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        try {
            FileUtils.showLoading(activity);
            String loadUrl = GetMoreAppUrl();
            // Tag "test" and low priority are set on the request before it is built.
            ANRequest moreAppCall = AndroidNetworking.get(loadUrl)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build();
            // The response listener receives this activity, not the adapter; the adapter does not
            // yet exist at this point.
            MoreAppActivityHolder onJsonObjectListener = new MoreAppActivityHolder(magiMagicMoreAppActivity.this);
            moreAppCall.getAsJSONArray(onJsonObjectListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp () {
        // Closes the screen first and then returns the default result.
        finish();
        return super.onSupportNavigateUp ();
    }

    public class MoreAppAdapter extends RecyclerView.Adapter {

        public List<AppItem> apps;
        public Context context;

        public MoreAppAdapter(Context context, List<AppItem> appList) {
            this.context = context;
            this.apps = appList;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one layout, so one view type is enough.
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.magimagic_item_more_app, parent, false);
            return new MoreAppViewHolder(view);
        }

        // Bind the data to the appropriate View
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Initialize the MoreAppViewHolder and set the app name
            MoreAppViewHolder moreAppViewHolder = (MoreAppViewHolder) holder;
            // Selecting the TextView lets a marquee-ellipsized name scroll; selection has no other
            // visible effect.
            moreAppViewHolder.name.setSelected(true);
            moreAppViewHolder.name.setText(apps.get(position).getName());
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(apps.get(position).getIcon());
            // The listener gets the adapter and this holder, so it can act on the row's own views
            // once loading ends.
            requestBuilder.addListener(new GlideHideProgressListener(this, moreAppViewHolder));
            requestBuilder.into(moreAppViewHolder.logo);
            // The position captured at bind time is passed to the click listener.
            moreAppViewHolder.itemView.setOnClickListener(new MoreAppClickListener(MoreAppAdapter.this, position));
        }


        public class MoreAppViewHolder extends RecyclerView.ViewHolder {

            public ImageView logo;
            public TextView name;
            public ProgressBar progressBar;

            public MoreAppViewHolder(View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.imgLogo);
                name = itemView.findViewById(R.id.txtName);
                progressBar = itemView.findViewById(R.id.progressBarLogo);
            }
        }
    }

    public class MarginItemDecoration extends RecyclerView.ItemDecoration {
        public int margin;

        public MarginItemDecoration(Context context, int dimenId) {
            // getDimensionPixelSize rounds the dimension to whole pixels.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
            margin = dimensionPixelSize;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            int i2 = margin;
            // Each item gets the margin on all four sides, so with an 8 px margin neighbouring
            // items sit 16 px apart and the outer edges get 8 px.
            rect.set(i2, i2, i2, i2);
        }
    }
}
