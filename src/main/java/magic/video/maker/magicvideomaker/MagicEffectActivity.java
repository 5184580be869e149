/*
 * Shows two tabbed, two-column staggered grids of effect items fetched from a server, and copies
 * bundled example assets to external storage in the background. onCreate binds the views, attaches
 * the adapters, starts the asset copy and launches two ItemLoadTask runs, one per tab. Each run
 * parses the server JSON off the main thread. Then, on the main thread, it clears the shared
 * fetchedItems list, refills it and calls updateList, which copies it into likeItems or
 * trendingItems. That clear-fill-copy happens in one main-thread step, so the two runs never mix
 * their results. When no network is available, a non-cancelable retry dialog is shown.
 */
package magic.video.maker.magicvideomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import util.CommandStringBuilder;

import app.media.util.AppUtils;
import app.music.list.JsonFetcher;
import app.music.list.SlideItem;
import app.render.AnimMath;

import app.ui.listeners.EffectItemClickListener;
import app.ui.listeners.EffectNextClickListener;
import app.ui.listeners.EffectShowClickListener;
import app.ui.listeners.LikeItemClickListener;
import app.ui.listeners.LikeToggleClickListener;
import app.ui.listeners.MostLikedTabClickListener;
import app.ui.listeners.SpacingItemDecoration;
import app.ui.listeners.TrendingLikeClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

import talvano.magiMagicMyApplication;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MagicEffectActivity extends BaseActivity {
    /**
     * Created and shown only when onCreate finds no network, so it stays null otherwise.
     */
    public AlertDialog networkDialog;
    public View networkDialogView;
    public ImageView backButton;
    public RelativeLayout loadingOverlay;
    public LikeAdapter likeAdapter;
    public CardView trendingCard;
    public TrendingAdapter trendingAdapter;
    /**
     * Scratch list shared by both ItemLoadTask runs; its contents are only meaningful until
     * updateList copies them into a tab list.
     */
    public ArrayList<SlideItem> fetchedItems = new ArrayList<>();
    public CardView mostLikedCard;
    public ArrayList<SlideItem> trendingItems = new ArrayList<>();
    public ArrayList<SlideItem> likeItems = new ArrayList<>();
    public TextView titleText;
    public RecyclerView trendingRecycler;
    public RecyclerView likeRecycler;
    public TextView trendingTab;
    public TextView mostLikedTab;

    /**
     * Not read or written anywhere in this class.
     */
    public boolean tabFlag = false;

    // Copies the bundled example assets to external storage when they are missing.
    public class AssetCopyTask extends AsyncTask<Void, Void, Void> {
        public AssetCopyTask() {
        }

        /**
         * Each folder is copied only when one marker path is missing: the video template path for
         * video_ex and d1.jpg for image_ex. A folder that already has its marker is never
         * recopied, even if other files in it are gone. Any Exception or NoSuchMethodError is
         * swallowed, so the task always ends with null and never reports a failure.
         */
        @Override public Void doInBackground(Void... strings) {
            try {
                magiAppUtil.prepareFolders();
                if (!AppUtils.fileExists(magiAppUtil.getVideoTemplePath())) {
                    AppUtils.copyAssetsToExternalDir(MagicEffectActivity.this, MagicEffectActivity.this.getAssets(), "video_ex", magiAppUtil.documentsPath + "/video_ex");
                }
                if (!AppUtils.fileExists(magiAppUtil.getImageExDir() + "/d1.jpg")) {
                    AppUtils.copyAssetsToExternalDir(MagicEffectActivity.this, MagicEffectActivity.this.getAssets(), "image_ex", magiAppUtil.getImageExDir());
                }
            } catch (Exception e) {
            } catch (NoSuchMethodError error) {
            }
            return null;
        }

        @Override public void onPreExecute() {
            super.onPreExecute();
        }

        @Override public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_effect);
        magiMagicMyApplication application = magiMagicMyApplication.instance;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        titleText = (TextView) findViewById(R.id.txttitle);
        SpannableString title = new SpannableString(titleText.getText());
        // Colours characters 0 to 8 black, so the layout's title text must be at least 9
        // characters long, or setSpan throws.
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 9, 0);
        titleText.setText(title);

        backButton = (ImageView) findViewById(R.id.iv_back);
        SpinKitView progressKit=(SpinKitView)findViewById(R.id.progressSpinKit);
        trendingRecycler = (RecyclerView) findViewById(R.id.recyclerViewTrending);
        likeRecycler = (RecyclerView) findViewById(R.id.recyclerViewLike);
        trendingCard = (CardView) findViewById(R.id.cvTrending);
        mostLikedCard = (CardView) findViewById(R.id.cvMostLike);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlCat);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llTop);
        trendingTab = (TextView) findViewById(R.id.txtTrending);
        loadingOverlay = (RelativeLayout) findViewById(R.id.mainloader);
        mostLikedTab = (TextView) findViewById(R.id.txtMostLike);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
                AnimMath.applyExitTransition(MagicEffectActivity.this);
            }
        });

        // Both grids get the same spacing decoration and a vertical two-column staggered layout,
        // which lets the random item heights set in the adapters form a masonry grid.
        trendingRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        trendingRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));


        likeRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        likeRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The trending grid starts visible and the like grid hidden; the tab listeners get this
        // activity so they can change this state.
        trendingRecycler.setVisibility(View.VISIBLE);
        likeRecycler.setVisibility(View.GONE);


        // trendingAdapter wraps the same trendingItems object that updateList(false) refills in
        // place, which is why notifyDataSetChanged alone refreshes it. It is attached to
        // likeRecycler, while LikeAdapter goes on trendingRecycler in updateList(true).
        trendingAdapter = new TrendingAdapter(this, trendingItems);
        likeRecycler.setAdapter(trendingAdapter);
        // Marks the trending tab as selected to match the initial visibility above.
        applyTabColors(true);

        AssetCopyTask assetCopyTask= new AssetCopyTask();
        assetCopyTask.execute();



        trendingTab.setOnClickListener(new EffectShowClickListener(this));

        mostLikedTab.setOnClickListener(new MostLikedTabClickListener(this));


        // The two loads start back to back. Each one shows the same loadingOverlay in onPreExecute
        // and hides it in onPostExecute, so the overlay disappears when the first load finishes,
        // even while the other is still running.
        loadTrending();
        loadMostLiked();

        // With setCancelable(false) and setCanceledOnTouchOutside(false), neither back presses nor
        // outside touches dismiss the dialog. The retry view's listener receives this activity.
        if (!magiMagicMyApplication.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            networkDialogView = getLayoutInflater().inflate(R.layout.magic_dialog_network, null);
            builder.setView(networkDialogView);

            TextView txtName = (TextView) networkDialogView.findViewById(R.id.txtVideoName);
            TextView txtWait = (TextView) networkDialogView.findViewById(R.id.txtWait);

            TextView txtRetry = (TextView) networkDialogView.findViewById(R.id.txtRetry);

            txtRetry.setOnClickListener(new EffectNextClickListener(this));

            networkDialog = builder.create();
            AlertDialog alertDialog = networkDialog;
            CommandStringBuilder.setWindowBackgroundColor(0, alertDialog.getWindow());
            networkDialog.setCancelable(false);
            networkDialog.setCanceledOnTouchOutside(false);
            networkDialog.show();
        }
    }


    public void loadTrending() {
        ItemLoadTask loadTask = new ItemLoadTask(this, this.fetchedItems, null, true);
        loadTask.execute(new String[0]);
    }

    public final void loadMostLiked() {
        ItemLoadTask loadTask = new ItemLoadTask(this, this.fetchedItems, null, false);
        loadTask.execute(new String[0]);
    }

    // Copies the fetched items into the list of the selected tab and refreshes its adapter.
    public void updateList(boolean isTrending) {
        // true fills likeItems and builds a fresh LikeAdapter for trendingRecycler, so like icons
        // are re-evaluated on every load. false refills trendingItems in place and only notifies
        // the existing trendingAdapter. The copy must happen here, before the other ItemLoadTask
        // clears fetchedItems.
        if (isTrending) {
            likeItems.clear();
            likeItems.addAll(fetchedItems);
            likeAdapter = new LikeAdapter(MagicEffectActivity.this, likeItems);
            trendingRecycler.setAdapter(likeAdapter);
        } else {
            trendingItems.clear();
            trendingItems.addAll(fetchedItems);
            trendingAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("deprecation")
    public final void applyTabColors(boolean trendingSelected) {
        if (trendingSelected) {
            trendingTab.setTextColor(getResources().getColor(R.color.blacktrans));
            trendingCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            mostLikedTab.setTextColor(getResources().getColor(R.color.white));
            mostLikedCard.setCardBackgroundColor(getResources().getColor(R.color.blacktrans));
        } else {
            trendingTab.setTextColor(getResources().getColor(R.color.white));
            trendingCard.setCardBackgroundColor(getResources().getColor(R.color.blacktrans));
            mostLikedTab.setTextColor(getResources().getColor(R.color.blacktrans));
            mostLikedCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        }
    }
    public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeViewHolder> {
        /**
         * Exposes the enclosing activity so the listener objects, which are given this adapter,
         * can reach it.
         */
        public final MagicEffectActivity outer = MagicEffectActivity.this;
        public Activity activity;
        public List<SlideItem> items;

        public class LikeViewHolder extends RecyclerView.ViewHolder {
            public ImageView likeImage;
            public ImageView magicImage;
            public TextView nameText;

            public LikeViewHolder(View view) {
                super(view);

                this.magicImage = (ImageView) view.findViewById(R.id.imgMagic);
                this.likeImage = (ImageView) view.findViewById(R.id.imgLike);
                this.nameText = (TextView) view.findViewById(R.id.txtName);
            }
        }

        public LikeAdapter(Activity activity, List<SlideItem> list) {
            this.items = list;
            this.activity = activity;
        }

        @Override public LikeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new LikeViewHolder(CommandStringBuilder.inflate(parent, R.layout.magiitem_home, parent, false));
        }
        @Override public void onBindViewHolder(LikeViewHolder viewHolder, int index) {
            // New listeners are created on every bind and capture the current position, so they
            // always act on the item this holder shows now.
            viewHolder.itemView.setOnClickListener(new LikeItemClickListener(this, index));
            viewHolder.likeImage.setOnClickListener(new LikeToggleClickListener(this, index, viewHolder));

            // The like state is looked up by the item's sourceLink on each bind, choosing the
            // imglike or imgdislike drawable.
            if (AnimMath.isLiked(activity, items.get(index).sourceLink)) {
                Glide.with(activity).load(R.drawable.imglike).into(viewHolder.likeImage);
            } else {
                Glide.with(activity).load(R.drawable.imgdislike).into(viewHolder.likeImage);
            }

            // nextInt(320) yields 0 to 319, so the image height is 300 to 619 pixels. For example,
            // 0 gives 300 and 319 gives 619. It is redrawn on every bind, so a rebound item can
            // change height.
            viewHolder.magicImage.getLayoutParams().height = new Random().nextInt(620 - 300) + 300;
            viewHolder.nameText.setText(items.get(index).title);
            // The bg_rect_blackwhite placeholder fills the image while Glide loads the path built
            // from sourceLink and iconLink.
            Glide.with(activity).load(magiAppUtil.getMagiFilePath(items.get(index).sourceLink, items.get(index).iconLink)).placeholder(R.drawable.bg_rect_blackwhite).into(viewHolder.magicImage);
        }

        @Override public int getItemCount() {
            return items.size();
        }

        /**
         * Each position is its own view type, so holders are never reused across positions;
         * onCreateViewHolder ignores the type and always inflates magiitem_home.
         */
        public int getItemViewType(int id) {
            return id;
        }

    }
    /**
     * Binds the same magiitem_home layout as LikeAdapter, but with its own click listeners and a
     * hidden like icon; onCreate attaches it to likeRecycler.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {
        public final MagicEffectActivity outer = MagicEffectActivity.this;
        public Activity activity;
        public List<SlideItem> items;

        public class TrendingViewHolder extends RecyclerView.ViewHolder {
            public ImageView likeImage;
            public ImageView magicImage;
            public TextView nameText;

            public TrendingViewHolder(View view) {
                super(view);
                this.magicImage = (ImageView) view.findViewById(R.id.imgMagic);
                this.likeImage = (ImageView) view.findViewById(R.id.imgLike);
                this.nameText = (TextView) view.findViewById(R.id.txtName);
            }
        }

        public TrendingAdapter(Activity activity2, List<SlideItem> list) {
            this.items = list;
            this.activity = activity2;
        }

        public TrendingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TrendingViewHolder(CommandStringBuilder.inflate(viewGroup, R.layout.magiitem_home, viewGroup, false));
        }

        public void onBindViewHolder(TrendingViewHolder trendingViewHolder, int i) {
            trendingViewHolder.itemView.setOnClickListener(new EffectItemClickListener(this, i));
            trendingViewHolder.likeImage.setOnClickListener(new TrendingLikeClickListener(this, i, trendingViewHolder));
            // The like listener is still set, but the icon is hidden right after, so it cannot be
            // tapped in this grid.
            trendingViewHolder.likeImage.setVisibility(View.GONE);
            // Same random 300 to 619 pixel height as LikeAdapter, but Glide here is given no
            // placeholder.
            trendingViewHolder.magicImage.getLayoutParams().height = new Random().nextInt(620 - 300) + 300;
            trendingViewHolder.nameText.setText(this.items.get(i).title);
            Glide.with(this.activity).load(magiAppUtil.getMagiFilePath(this.items.get(i).sourceLink, this.items.get(i).iconLink)).into(trendingViewHolder.magicImage);
        }

        public int getItemCount() {
            // Reads the shared trendingItems list, so the count follows updateList(false) refills
            // without a new adapter.
            return this.items.size();
        }

        public int getItemViewType(int i) {
            // As in LikeAdapter, one view type per position disables holder reuse between
            // positions.
            return i;
        }


    }

    // Loads the effect list from the server and fills the target list.
    public class ItemLoadTask extends AsyncTask<String, String, String> {
        public Activity activity;
        public FrameLayout frameLayout;
        /**
         * Raw field maps parsed in doInBackground, read on the main thread in onPostExecute.
         */
        public ArrayList<HashMap<String, String>> jsonMaps;
        public JSONArray jsonItems = null;
        public JsonFetcher parser = new JsonFetcher();
        public boolean trending;
        /**
         * Always the activity's fetchedItems in this class, so both runs write into the same list.
         */
        public ArrayList<SlideItem> targetItems;
        public String url;


        public ItemLoadTask(Activity activity, ArrayList<SlideItem> items, FrameLayout frameLayout, boolean isTrending) {
            this.activity = activity;
            this.frameLayout = null;
            this.trending = isTrending;
            this.targetItems = items;
            // The trending flag picks the endpoint: the data URL from magiAppUtil, or the like
            // endpoint under magiDrawerActivity.mvBaseUrl.
            if (isTrending) {
                this.url = magiAppUtil.getMagiDataUrl();
            } else {
                String documentsPath = magiAppUtil.documentsPath;
                this.url = CommandStringBuilder.concat(new StringBuilder(), magiDrawerActivity.mvBaseUrl, "/Magi/Get_Data_Magi_Like.php");
            }
        }


        /**
         * POSTs style=1 to the chosen URL through JsonFetcher. A null response returns an empty
         * string, and success other than 1 returns null with no items. The returned string is
         * never used by onPostExecute.
         */
        @Override
        public String doInBackground(String... args) {
            // Reset on every run, so a failed request leaves it empty and onPostExecute keeps the
            // previous lists.
            this.jsonMaps = new ArrayList<>();
            try {
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("style", "1"));
                JSONObject json = this.parser.request(this.url, "POST", params);
                if (json == null) {
                    return "";
                }
                if (json.getInt("success") == 1) {
                    jsonItems = json.getJSONArray("table_magic_slideshow");
                    activity.getPackageName();
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    for (int i = 0; i < jsonItems.length(); i++) {
                        // getString throws JSONException when any of the nine keys is missing. The
                        // catch below then returns, but the maps added for earlier items stay in
                        // jsonMaps and are still shown.
                        JSONObject item = jsonItems.getJSONObject(i);
                        String id = item.getString("id");
                        String icon = item.getString("icon");
                        String link = item.getString("link");
                        String lock = item.getString("lock");
                        String textName = item.getString("text_name");
                        String downloadCount = item.getString("download_count");
                        String sizeMb = item.getString("size_mb");
                        String likePhoto = item.getString("like_photo");
                        String music = item.getString("music");
                        magiAppUtil.prepareFolders();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("icon", icon);
                        map.put("link", link);
                        map.put("lock", lock);
                        map.put("text_name", textName);
                        map.put("download_count", downloadCount);
                        map.put("size_mb", sizeMb);
                        map.put("like_photo", likePhoto);
                        map.put("music", music);
                        this.jsonMaps.add(map);
                    }
                    return null;
                }
                return null;
            } catch (JSONException e) {
                return null;
            }
        }
        @Override
        public void onPostExecute(String str) {
            MagicEffectActivity.this.loadingOverlay.setVisibility(View.GONE);
            try {
                AnimMath.onDataLoaded();
                // Only a non-empty result replaces targetItems, so an empty or failed response
                // never blanks a tab.
                if (this.jsonMaps.size() != 0) {
                    this.targetItems.clear();
                    for (int i = 0; i < this.jsonMaps.size(); i++) {
                        String str2 = this.jsonMaps.get(i).get("link");
                        String str3 = this.jsonMaps.get(i).get("icon");
                        String str4 = this.jsonMaps.get(i).get("lock");
                        // doInBackground never stores a youtube key, so this argument is always
                        // null.
                        String str5 = this.jsonMaps.get(i).get("youtube");
                        String str6 = this.jsonMaps.get(i).get("text_name");
                        String str7 = this.jsonMaps.get(i).get("download_count");
                        String str8 = this.jsonMaps.get(i).get("size_mb");
                        String str9 = this.jsonMaps.get(i).get("like_photo");
                        String str10 = this.jsonMaps.get(i).get("music");
                        SlideItem slideshowItem = new SlideItem(str2, str3, str4, str5, str6, str7, str8, str9, str10);
                        this.targetItems.add(slideshowItem);
                    }
                    // Passes this run's trending flag so updateList copies fetchedItems into the
                    // matching tab list before the other run can overwrite it.
                    MagicEffectActivity.this.updateList(this.trending);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MagicEffectActivity.this.loadingOverlay.setVisibility(View.VISIBLE);
        }


    }

}
