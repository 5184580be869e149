/*
 * Builds the home screen from two remote lists whose base URLs come from a native library: a
 * horizontal row of categories and a two-column staggered grid of trending items. onCreate starts
 * the ads, configures both RecyclerViews, makes sure the app and temp zip directories exist, then
 * starts the category request through AndroidNetworking and the trending request through an
 * AsyncTask. The trending task fills static lists in TrendingData and rebuilds FileUtils.idList
 * from saved ids plus ids whose date falls in a three-day window, and only then attaches the
 * adapter on the UI thread. A category tap publishes its name, folder and URL through static
 * fields and opens the theme screen. A trending tap drops the item's id from the saved list,
 * persists the list and today's date, copies the item's fields onto the application object and
 * opens the preview screen.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import ads.AdManager;

import app.ui.input.FileUtils;
import app.ui.input.PrefsUtils;

import app.data.TrendingData;

import app.model.Album;
import app.model.AlbumResponse;
import app.model.FilterItem;
import app.model.FilterResponse;

import app.remote.JsonFetcher;

import app.ui.ApplyClickListener;

import app.view.ItemSpacingDecoration;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;
import talvano.magimagicother.magiMagicSquareRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class magiMagicMainActivity extends BaseActivity {

    /**
     * Index of the highlighted category row; it starts at 0, so the first category shows its
     * select icon until another one is tapped.
     */
    public int selectedCategory = 0;
    public RecyclerView categoryList, trendingList;
    public AlertDialog networkDialog;
    public View networkDialogView;
    public ImageView backButton;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout adContainer,mainLayout;
    /**
     * Static fields: themeName and themeUrl are written on each category tap just before
     * magiMagicTheme2Activity starts, and saveDir is set in onCreate to the temp zip directory
     * path.
     */
    public static String saveDir, themeName, themeUrl;
    public static String trendingUrl;
    public Activity activity;
    /**
     * Static reference to the adapter most recently created in TrendingLoader.onPostExecute; it is
     * replaced on every load.
     */
    public static TrendingAdapter trendingAdapter;
    static {
        // The library must be loaded before the native methods below run, and the next line
        // already calls one while the class is initialising.
        System.loadLibrary("native-lib");
        // String concatenation: the native trending base followed by the text "1", the same form a
        // category tap builds from an album id.
        trendingUrl = GetTrendingUrl()+1;
    }
    public static native String GetCategoryUrl();
    public static native String GetTrendingUrl();
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_activity_main);

        activity = this;
        AdManager.showInterstitial(this);
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // If the banner fails, both the ad container and the whole main_layout are hidden, not
        // just the ad slot.
        AdManager.loadBanner1(this, adContainer, shimmerContainer,false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                adContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });
        ImageView gifViews = findViewById(R.id.gifViews);
        backButton=findViewById(R.id.imgBack);


        TypedArray mVideoColor = activity.getResources().obtainTypedArray(R.array.colorcatbg);

        categoryList = findViewById(R.id.rvCategory);
        // Orientation 0 is horizontal, so categories scroll sideways in a single row.
        categoryList.setLayoutManager(new LinearLayoutManager(activity,0 , false));
        categoryList.setHasFixedSize(true);
        ItemSpacingDecoration cdecoration = new ItemSpacingDecoration((int)getResources().getDimension(R.dimen.item_margin));
        categoryList.addItemDecoration(cdecoration);

        // Starts asynchronously; the category adapter is attached later from the response
        // callback, so the row stays empty until then.
        loadCategories();

        trendingList = findViewById(R.id.rvTrending);
        // Two spans with orientation 1, meaning vertical, which gives two columns that scroll
        // down.
        trendingList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        trendingList.setHasFixedSize(true);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration((int)getResources().getDimension(R.dimen.item_margin_listss));
        trendingList.addItemDecoration(decoration);

        // Both directories are created before any load starts, because later code builds paths
        // under them.
        File trendingDir = new File(FileUtils.appDir.getAbsolutePath().toString());
        if (!trendingDir.exists())
            trendingDir.mkdirs();

        saveDir = FileUtils.tempZipDir.getAbsolutePath().toString();
        File tempDir = new File(saveDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // Trending Load
        try {
            if (magiMagicMyApplication.isNetworkAvailable(activity)) {
                // Sets a permit-all StrictMode policy on the main thread before the trending task
                // starts.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // The TrendingLoader constructor shows the loading indicator here on the UI
                // thread; onPostExecute dismisses it.
                new TrendingLoader(this, trendingUrl).execute();
            } else {
                Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
        // The back arrow only finishes this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    /**
     * Adapter for the category row; positions double as item ids, and the click handler relies on
     * the enclosing activity's static fields and selectedCategory.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Album> categories;
        /**
         * Eight backgrounds reused in a cycle by position.
         */
        public int[] backgrounds = {
                R.drawable.boo_one,
                R.drawable.boo_two,
                R.drawable.boo_three,
                R.drawable.boo_four,
                R.drawable.boo_five,
                R.drawable.boo_six,
                R.drawable.boo_seven,
                R.drawable.boo_eight
        };

        public CategoryAdapter(List<Album> categories) {
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // Inflate the category item layout
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflaterCategory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewCategory = inflaterCategory.inflate(R.layout.magimagic_item_cateogry_main, parent, false);
            return new CategoryViewHolder(viewCategory);

        }

        // Bind the data to the appropriate View
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Get the album based on the position
            if (holder instanceof CategoryViewHolder) {
                final Album album = categories.get(position);

                // Initialize the CategoryViewHolder and set the category name
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Position modulo 8 picks the background, so position 9 gets boo_two and position
                // 16 gets boo_one.
                categoryViewHolder.background.setBackgroundResource(backgrounds[position % backgrounds.length]);
                categoryViewHolder.title.setText(album.getName());
                Glide.with(magiMagicMainActivity.this).load(album.getImageUrl()).into(categoryViewHolder.icon);
                // Exactly one row, the selected one, shows the icon; INVISIBLE keeps its space so
                // row sizes stay the same.
                if (selectedCategory == position) {
                    categoryViewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    categoryViewHolder.selectIcon.setVisibility(View.INVISIBLE);
                }
                categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the new selection and rebinds every row so that the old icon
                        // hides and the new one shows.
                        selectedCategory = position;
                        notifyDataSetChanged();

                        FileUtils.defaultCategory = album.getName();
                        // Builds the path Documents/MVBit/.tempZIP on public external storage,
                        // creating folders that are missing; the category folder under it is only
                        // named here and gets created later when a trending row binds.
                        File rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
                        File appDir = new File(rootDir, "MVBit");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                            appDir.mkdirs();
                        }
                        File mainFolder = new File(appDir, ".tempZIP");
                        if (!mainFolder.exists()) {
                            mainFolder.mkdir();
                            mainFolder.mkdirs();
                        }

                        FileUtils.newCategoryDir = new File(mainFolder, album.getName());

                        themeName = album.getName();
                        // The album id is appended as text to the native trending base, so an
                        // album with id 7 produces the base followed by "7".
                        themeUrl = GetTrendingUrl()+album.getId();
                        startActivity(new Intent(activity, magiMagicTheme2Activity.class));
                    }
                });
            }
        }


        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon,selectIcon;
            public TextView title;
            public magiMagicSquareRelativeLayout background;
            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imgCategory);
                ImageView bottomImage = itemView.findViewById(R.id.imgCatBg);
                TextView txtNEw = itemView.findViewById(R.id.txtNew);
                title = itemView.findViewById(R.id.txtCategory);
                selectIcon = itemView.findViewById(R.id.imgSelect);
                background=itemView.findViewById(R.id.mainbackground);
            }
        }
    }

    /**
     * Runs the trending request off the UI thread and publishes its results through static fields,
     * not through its return value, which is always null.
     */
    public class TrendingLoader extends AsyncTask<Object, Object, Object>
    {
        public String url;

        /**
         * The constructor runs on the calling UI thread, so the loading indicator is visible
         * before doInBackground starts.
         */
        public TrendingLoader(magiMagicMainActivity activityf, String url) {
            this.url = url;
            FileUtils.showLoading(activityf);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object... objects) {

            try
            {
                JsonFetcher jsonParser = new JsonFetcher();
                JSONObject jsonObject = jsonParser.fetchJson(url);

                // Each run replaces the five TrendingData lists with new empty ones, so nothing
                // from an earlier load survives.
                TrendingData.firstList = new ArrayList<>();
                TrendingData.secondList = new ArrayList<>();
                TrendingData.thirdList = new ArrayList<>();
                TrendingData.fourthList = new ArrayList<>();
                TrendingData.fifthList = new ArrayList<>();

                TrendingData.firstList.clear();
                TrendingData.secondList.clear();
                TrendingData.thirdList.clear();
                TrendingData.fourthList.clear();
                TrendingData.fifthList.clear();

                // If no JSON came back, TrendingData.filterItems keeps whatever value it had
                // before, and onPostExecute builds the adapter from that.
                if (jsonObject != null) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    // The same JSON is mapped by Gson into FilterResponse; the raw array above is
                    // only read to make a missing "data" key throw JSONException.
                    FilterResponse response = gson.fromJson(jsonObject.toString(), FilterResponse.class);
                    TrendingData.filterItems = response.getData();
                    // The saved date is formatted and parsed again so that currentDate keeps only
                    // what FileUtils.dateFormat keeps; limit is three calendar days later and goes
                    // through the same round trip.
                    String lastDate = FileUtils.dateFormat.format(PrefsUtils.getLastDate(magiMagicMainActivity.this.activity));
                    Date currentDate = FileUtils.dateFormat.parse(lastDate, new ParsePosition(0));
                    Calendar c = Calendar.getInstance();
                    c.setTime(currentDate);
                    c.add(Calendar.DATE, 3);
                    long milliseconds = c.getTimeInMillis();
                    Date limitDate = new Date(milliseconds);
                    Date limit = FileUtils.dateFormat.parse(FileUtils.dateFormat.format(limitDate));

                    // The saved ids come first, and new ids are appended after them with no check
                    // against ids already present.
                    FileUtils.idList.clear();
                    FileUtils.idList = PrefsUtils.getSavedIds(activity);

                    // Add the ids of items dated from the last saved date up to three days after it
                    for (int i = 0; i < TrendingData.filterItems.size(); i++)
                    {
                        FilterItem filterItem = TrendingData.filterItems.get(i);
                        // Items with an empty or missing date are never marked new.
                        if (filterItem.getDate() != null && !filterItem.getDate().equals(""))
                        {
                            // Both bounds are inclusive: if the saved date is the 10th, items
                            // dated from the 10th through the 13th are added.
                            Date date1 = FileUtils.dateFormat.parse(filterItem.getDate());
                            if(date1.compareTo(currentDate) >= 0 && date1.compareTo(limit) <= 0)
                            {
                                FileUtils.idList.add(filterItem.getId());
                            }
                        }
                    }
                }
            }
            catch (JSONException e) {
                // After a JSONException the indicator is dismissed here as well; a ParseException
                // leaves it to onPostExecute.
                e.printStackTrace();
                FileUtils.dismissLoading();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {

            try{
                // Runs on the UI thread, which is why the adapter is attached here; the indicator
                // is dismissed whether or not attaching throws.
                trendingAdapter = new TrendingAdapter(TrendingData.filterItems);
                trendingList.setAdapter(trendingAdapter);
                FileUtils.dismissLoading();
            }catch (Exception e){
                FileUtils.dismissLoading();
            }

        }
    }


    /**
     * Adapter for the trending grid; a click writes shared state into FileUtils, PrefsUtils and
     * the application object before opening the preview.
     */
    public class TrendingAdapter extends RecyclerView.Adapter {

        public List<FilterItem> items;
        public String folderPath;
        /**
         * Starts at -1, so successive binds give 0, 1, 2, 3, 0, and so on.
         */
        public int colorIndex = -1;
        public magiMagicMyApplication app;

        public TrendingAdapter(List<FilterItem> items) {
            this.items = items;
            // Keeps the application instance that exists when the adapter is created; click
            // handlers write into this object.
            this.app = magiMagicMyApplication.instance;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // Inflate the trending item layout
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.magimagic_item_list, parent, false);
            return new TrendingViewHolder(view);
        }

        // Bind the data to the appropriate View
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Get the item based on the position
            final FilterItem item = items.get(position);

            // Initialize the TrendingViewHolder and set the item name
            TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
            trendingViewHolder.name.setText(item.getFilterName());
            // The placeholder is shown until Glide delivers the thumbnail, and again while a
            // recycled row reloads.
            Glide.with(magiMagicMainActivity.this.activity).load(item.getShowImage()).placeholder(R.drawable.bg_rect_blackwhite).into(trendingViewHolder.thumb);

            if (colorIndex >= 3)
                colorIndex = 0;
            else
                colorIndex++;

            // FileUtils.newCategoryDir must already be set when a row binds. folderPath is one
            // field shared by every row, so a click reads the value from the most recent bind, not
            // a value stored per row.
            folderPath = FileUtils.newCategoryDir.getAbsolutePath().toString();
            File searchDir = new File(folderPath);
            if (!searchDir.exists())
                searchDir.mkdirs();

            trendingViewHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = item.getId();

                    try {
                        // Only the first matching id is removed; the current date and the
                        // shortened list are saved, and every row is rebound before the loop ends.
                        for (int i = 0; i < FileUtils.idList.size(); i++) {
                            if (FileUtils.idList.get(i) == id) {
                                FileUtils.idList.remove(i);
                                PrefsUtils.saveLastDate(activity, FileUtils.dateFormat.parse(FileUtils.dateFormat.format(Calendar.getInstance().getTime())));
                                PrefsUtils.saveIds(activity, FileUtils.idList);
                                FileUtils.idList = FileUtils.idList;
                                int oldSize = items.size();
                                notifyItemRangeChanged(0, oldSize);
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The preview screen reads its inputs from these shared fields rather than
                    // from Intent extras, so every field is set before startActivity.
                    FileUtils.count = 0;

                    magiMagicMyApplication.appTag = folderPath;
                    app.appName = FileUtils.defaultCategory;
                    app.title = item.getVideoLink();
                    app.shareText = item.getFilterZip();
                    app.columnCount = item.getPhotoNumber();
                    app.scrollPosition = item.getVideoSize();
                    app.selectedIndex = item.getZipSize();
                    app.searchQuery = item.getFilterName();
                    Intent i = new Intent(activity, magiMagicPreviewActivity.class);
                    startActivity(i);
                }
            });
        }

        // Stores and recycles views as they are scrolled off screen
        public class TrendingViewHolder extends RecyclerView.ViewHolder {

            /**
             * Only the thumbnail takes clicks; the name is display only.
             */
            public ImageView thumb;
            public TextView name;

            public TrendingViewHolder(@NonNull View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.imgThumb);
                ImageView bottomImage = itemView.findViewById(R.id.imgBtm);
                TextView txtNEw = itemView.findViewById(R.id.txtNew);
                name = itemView.findViewById(R.id.txtName);
            }
        }
    }

    /**
     * Fetches categories asynchronously; on success the parsed albums become the row's adapter,
     * and on a network error a blocking dialog offers retry.
     */
    public void loadCategories() {
        final String loadUrl = GetCategoryUrl();
        try {
            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(loadUrl);
            getRequestBuilder.setTag("test");
            getRequestBuilder.setPriority(Priority.LOW);
            ANRequest GetRequest = getRequestBuilder.build();
            JSONObjectRequestListener onJsonResultListener = new JSONObjectRequestListener() {
                @Override
                public void onError(ANError networkError) {
                    Log.e("AndroidNetworking", networkError.getErrorDetail());
                    // The dialog view is kept in networkDialogView and the dialog in
                    // networkDialog, fields that are replaced on each error.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = getLayoutInflater();
                    networkDialogView = inflater.inflate(R.layout.magic_dialog_network, null);
                    builder.setView(networkDialogView);

                    TextView txtVideoName = networkDialogView.findViewById(R.id.txtVideoName);
                    TextView txtWait = networkDialogView.findViewById(R.id.txtWait);
                    TextView txtRetry = networkDialogView.findViewById(R.id.txtRetry);
                    // A failure while applying fonts is only logged, so the dialog still shows
                    // with default fonts.
                    try {
                        FileUtils.applyMainFont(activity, txtVideoName);
                        FileUtils.applySubFont(activity, txtWait);
                        FileUtils.applySubFont(activity, txtRetry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Retry is handled by ApplyClickListener, which receives this activity.
                    txtRetry.setOnClickListener(new ApplyClickListener(magiMagicMainActivity.this));

                    networkDialog = builder.create();
                    // The transparent window background leaves only the inflated layout visible.
                    networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Neither back nor an outside touch closes the dialog, which leaves the retry
                    // view as its only control here.
                    networkDialog.setCancelable(false);
                    networkDialog.setCanceledOnTouchOutside(false);
                    networkDialog.show();
                }

                @Override
                public void onResponse(JSONObject jsonObject) {


                    try {
                        Gson gson = new Gson();
                        // Any parse or adapter failure is only logged, and the category row then
                        // stays without an adapter.
                        AlbumResponse response = gson.fromJson(jsonObject.toString(), AlbumResponse.class);
                        List<Album> categories = response.getCategories();
                        CategoryAdapter trendingAdapter = new CategoryAdapter(categories);
                        categoryList.setAdapter(trendingAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            GetRequest.getAsJSONObject(onJsonResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
