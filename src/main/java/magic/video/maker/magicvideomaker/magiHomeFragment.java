/*
 * Home screen fragment that sets up app folders and two watermark files on first display, then
 * loads a category list and a template list from two remote JSON endpoints and shows them in two
 * RecyclerViews. onCreateView, onResume and swipe-to-refresh each start HomeDataTask, which
 * downloads and sorts categories into AppCache. Its onPostExecute drops "News" entries, binds
 * CategoryAdapter, then starts TrendingDataTask, which fetches templates, sorts them, and binds
 * TrendingAdapter in a two-column grid. State is shared through static fields here, AppCache,
 * FileUtils and the application instance, and taps on either list write selection data there
 * before opening the next activity.
 */
package magic.video.maker.magicvideomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import app.model.Category;
import app.model.CategoryResponse;
import app.model.Template;
import app.model.TemplateResponse;
import app.render.AnimMath;
import app.state.AppCache;
import app.ui.input.FileUtils;
import app.ui.listeners.HomeInternetCheckClickListener;
import app.ui.listeners.HomeMagicMainClickListener;
import app.ui.listeners.HomeRefreshClickListener;
import app.ui.listeners.HomeSongsClickListener;
import app.ui.listeners.HomeStoryClickListener;
import util.CommandStringBuilder;
import app.view.ItemSpacingDecoration;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicPreviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class magiHomeFragment extends Fragment {
    public RecyclerView trendingRecycler, categoryRecycler;
        public RelativeLayout loader;
        public SwipeRefreshLayout refreshLayout;
        /**
         * Both adapters are replaced with new instances on every successful load. Being static,
         * they outlive any one fragment instance.
         */
        public static magiHomeFragment.TrendingAdapter trendingAdapter;
        public static magiHomeFragment.CategoryAdapter categoryAdapter;
        public View networkView;
        public Activity activity;
        public AlertDialog networkDialog;
        /**
         * Set in onCreateView from FileUtils.tempZipDir, and that directory is created at the same
         * time.
         */
        public static String tempZipPath;

        /**
         * Real display size in pixels, system bars included, because getRealMetrics is used. It is
         * refreshed on every onCreateView.
         */
        public static int screenWidth;
        public static int screenHeight;
        public ImageView lyricalView, magicalView, mabitView, storyView;
        /**
         * Refreshed from AnimMath.getAdsState on every onResume.
         */
        public static int adsState = 0;
        public magiMagicMyApplication app;

        /**
         * Evaluated once, when the class is initialised, by a native call. The native library must
         * already be loaded at that point, or class initialisation fails with
         * UnsatisfiedLinkError.
         */
        public static String categoryUrl = MVGetCategoryUrl();

        public static native String MVGetCategoryUrl();

        /**
         * Base URL for the template list. TrendingDataTask appends "24" to it.
         */
        public static String subCategoryUrl = MVSubGetCategoryUrl();

        public static native String MVSubGetCategoryUrl();

        /**
         * Lyrical song lists: the language picked in the language screens and the section part of
         * the song list URL.
         */
        public static int selectedLanguageId = 1;
        public static int apiSection = 1;


        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle savedInstanceState) {
            // Inflated without attaching, since the fragment framework attaches the returned view
            // itself.
            View view = layoutInflater.inflate(magic.video.maker.magicvideomaker.R.layout.magifragment_home, viewGroup, false);

            // The activity field is assigned here as a side effect, and the adapters, tasks and
            // dialogs below all use it.
            Display display=(activity = getActivity()).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getRealMetrics(outMetrics);
            screenWidth=outMetrics.widthPixels;
            screenHeight=outMetrics.heightPixels;

            app = magiMagicMyApplication.instance;

            // These four views are looked up in the host activity's layout, not in the fragment's
            // view. They must already exist there, or the setOnClickListener calls below throw
            // NullPointerException.
            lyricalView = getActivity().findViewById(magic.video.maker.magicvideomaker.R.id.rlLyrical);
           magicalView = getActivity().findViewById(magic.video.maker.magicvideomaker.R.id.rlMagical);
           mabitView = getActivity().findViewById(magic.video.maker.magicvideomaker.R.id.rlMabit);
           storyView = getActivity().findViewById(magic.video.maker.magicvideomaker.R.id.rlstory);

            LinearLayout llTop = view.findViewById(magic.video.maker.magicvideomaker.R.id.llTop);

            refreshLayout = view.findViewById(magic.video.maker.magicvideomaker.R.id.layrefresh);
            loader = view.findViewById(magic.video.maker.magicvideomaker.R.id.mainloader);

           // Each listener receives this fragment, so it can reach the fragment's fields and
           // methods.
           mabitView.setOnClickListener(new HomeMagicMainClickListener(this));

            lyricalView.setOnClickListener(new HomeSongsClickListener(this));
            storyView.setOnClickListener(new HomeStoryClickListener(this));
            magicalView.setOnClickListener(new HomeInternetCheckClickListener(this));

            // Hidden folder (leading dot) under the public Documents directory. It and its
            // "ffmpeg" subfolder are created only when absent.
            final String folderPath1 = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/.magic.video.maker.magicvideomaker/";

            File file1 = new File(folderPath1);
            File file = new File(folderPath1, "ffmpeg");




            if (!file1.exists()) {
                file1.mkdirs();
                file1.mkdir();

            }
            if (!file.exists()) {
                file.mkdirs();
                file.mkdir();

            }


            file.getAbsolutePath();


            AnimMath.init();
            // Ensures FileUtils.vidMasterDir exists before any later code writes into it.
            File vidMasterDir = new File(FileUtils.vidMasterDir.getAbsolutePath().toString());
            if (!vidMasterDir.exists()) {
                vidMasterDir.mkdirs();
            }

            // getZipDirectory returns a path ending in a separator, so the resource string is
            // appended directly as a file name. The watermark is written only when the file is
            // missing, so later views skip this block.
            File sourceLocation = new File(getZipDirectory(getActivity()) + getString(magic.video.maker.magicvideomaker.R.string.watermark_image));

            if(!sourceLocation.exists()){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), magic.video.maker.magicvideomaker.R.drawable.watermark);

                // Scaled to a fixed 100x100 pixels with filtering off. The quality argument of 100
                // is ignored for PNG, which is lossless.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);

                File watermark = new File(getZipDirectory(getContext()) + getString(magic.video.maker.magicvideomaker.R.string.watermark_image));

                try {
                    FileOutputStream out =
                            new FileOutputStream(watermark);
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // Any write failure is rethrown unchecked, which aborts onCreateView.
                    throw new RuntimeException(e);
                }
            }
            // The second watermark is stored at its decoded size, without scaling.
            File sourceLocations = new File(getZipDirectory(getActivity()) + getString(magic.video.maker.magicvideomaker.R.string.watermark_images));

            if(!sourceLocations.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), magic.video.maker.magicvideomaker.R.drawable.watermarks);

                File watermark = new File(getZipDirectory(getContext()) + getString(magic.video.maker.magicvideomaker.R.string.watermark_images));

                try {
                    FileOutputStream out =
                            new FileOutputStream(watermark);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The loader stays visible until TrendingDataTask finishes or a failure path in either
            // task hides it.
            loader.setVisibility(View.VISIBLE);

            trendingRecycler = (RecyclerView) view.findViewById(magic.video.maker.magicvideomaker.R.id.rvTrending);
            categoryRecycler = (RecyclerView) view.findViewById(magic.video.maker.magicvideomaker.R.id.rvCategory);
            // Orientation 0 is horizontal, so categories scroll sideways in a single row.
            categoryRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
            categoryRecycler.setHasFixedSize(true);
            categoryRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(magic.video.maker.magicvideomaker.R.dimen.item_margin)));

            // When online, the thread policy for the calling thread is relaxed to permit all
            // operations, and the category load starts.
            if (magiMagicMyApplication.isNetworkAvailable(activity)) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                new HomeDataTask(getContext(), categoryUrl).execute();
            } else {
                // Offline path: a custom dialog that neither the back key nor an outside tap can
                // dismiss. Its retry text is handed to HomeRefreshClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = getLayoutInflater();
                this.networkView = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.magic_dialog_network, null);
                builder.setView(this.networkView);

                ((TextView) this.networkView.findViewById(magic.video.maker.magicvideomaker.R.id.txtRetry)).setOnClickListener(new HomeRefreshClickListener(this));
                this.networkDialog = builder.create();

                CommandStringBuilder.setWindowBackground(0, this.networkDialog.getWindow());
                this.networkDialog.setCancelable(false);
                this.networkDialog.setCanceledOnTouchOutside(false);
                this.networkDialog.show();
            }


            // FileUtils.appDir is created before any later screen writes into it.
            File appDir = new File(FileUtils.appDir.getAbsolutePath().toString());
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            tempZipPath = FileUtils.tempZipDir.getAbsolutePath().toString();
            File dirTemp = new File(tempZipPath);
            if (!dirTemp.exists()) {
                dirTemp.mkdirs();
            }
            // Pull-to-refresh repeats the startup load when online. Offline, it shows only a
            // toast.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (magiMagicMyApplication.isNetworkAvailable(activity)) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        new HomeDataTask(getContext(), categoryUrl).execute();
                    } else {
                        Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }



        @Override
        public void onResume() {
            super.onResume();
            Log.d("homefragment", "onresummecalled");
            // Runs on every resume without a network check. On first display, this call and
            // onCreateView each start a load, and whichever finishes last sets the adapter.
            // Offline, the read fails, categories stay null, and HomeDataTask's onPostExecute
            // falls into its catch block, which hides the loader.
            new HomeDataTask(getContext(), categoryUrl).execute();
            // Updated each time the fragment returns to the foreground.
            adsState = AnimMath.getAdsState(activity);
        }

        /**
         * Returns <filesDir>/<zip_directory resource> with a trailing separator, creating the
         * folder if needed, so callers can append a file name directly.
         */
        public final String getZipDirectory(Context ac) {

            File file = new File(ac.getFilesDir().getAbsolutePath() + File.separator + ac.getResources().getString(magic.video.maker.magicvideomaker.R.string.zip_directory));
            if (!file.exists()) {
                file.mkdirs();
            }

            return file.getAbsolutePath() + File.separator;
        }

        /**
         * Downloads the category JSON on a worker thread and publishes a sorted list to
         * AppCache.categories. onPostExecute then binds it and chains the template load. The
         * Context argument is not kept.
         */
        public class HomeDataTask extends AsyncTask {
            public HttpURLConnection connection;
            public String url;

            @Override
            public void onPreExecute() {
            }

            public HomeDataTask(Context ac, String ur) {
                this.url = ur;
            }

            @Override
            public Object doInBackground(Object[] objArr) {
                try {
                    StringBuilder sb2 = new StringBuilder();

                    // Both caches are cleared first, so after a failed download
                    // AppCache.categories stays null. onPostExecute relies on that to reach its
                    // error path.
                    AppCache.categories = null;
                    AppCache.templates = null;
                    try {
                        // The whole response body is read line by line and joined without
                        // separators, which is harmless for JSON.
                        this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb2.append(readLine);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        this.connection.disconnect();
                        throw th;
                    }
                    this.connection.disconnect();
                    // The text is parsed into a JSONObject first, which rejects malformed input
                    // with JSONException. Its string form is then handed to Gson.
                    JSONObject jSONObject = new JSONObject(sb2.toString());
                    List<Category> categories = ((CategoryResponse) new Gson().fromJson(jSONObject.toString(), CategoryResponse.class)).getCategories();
                    // The cache holds the same list object that is sorted next, so the sort order
                    // shows in AppCache.
                    AppCache.categories = categories;
                    Collections.sort(categories, new Comparator<Category>() {
                        @Override
                        public int compare(Category category, Category category1) {
                            // Ascending by sequence number. For example, sequences 3, 1, 2 are
                            // ordered 1, 2, 3.
                            return Long.compare((long) category.getCateSequence().intValue(), (long) category1.getCateSequence().intValue());
                        }
                    });
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object obj) {
                try {
                    // Removes every category whose name contains "News", with a case-sensitive
                    // match. After a removal, i is stepped back so the element that shifted into
                    // that slot is checked too. For example, ["News A", "News B", "Songs"] first
                    // removes index 0, rechecks index 0 and removes "News B", and leaves
                    // ["Songs"]. A null list throws here and lands in the catch block.
                    for (int i = 0; i < AppCache.categories.size(); i++) {
                        if (AppCache.categories.get(i).getName().contains("News")) {
                            AppCache.categories.remove(i);
                            i--;
                        }
                    }
                    // The adapter wraps the cached list itself, not a copy made here.
                    magiHomeFragment.categoryAdapter = new magiHomeFragment.CategoryAdapter(AppCache.categories);
                    categoryRecycler.setAdapter(categoryAdapter);

                    categoryRecycler.smoothScrollToPosition(0);


                    magiHomeFragment tM_MainActivity = magiHomeFragment.this;
                    // Templates load only after categories have bound successfully, and the loader
                    // stays up until that second task ends.
                    if (magiMagicMyApplication.isNetworkAvailable(tM_MainActivity.activity)) {
                        tM_MainActivity.new TrendingDataTask(tM_MainActivity.getContext()).execute();
                    } else {
                        Toast.makeText(tM_MainActivity.activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Failure path: the loader is hidden and the refresh spinner stopped, so the
                    // screen does not stay busy.
                    e.printStackTrace();
                    loader.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            }
        }

        public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            /**
             * Row backgrounds cycle through these eight drawables by position. For example,
             * position 9 uses 9 % 8 = 1, the second drawable.
             */
            public int[] backgrounds = {magic.video.maker.magicvideomaker.R.drawable.boo_one,
                    magic.video.maker.magicvideomaker.R.drawable.boo_two,
                    magic.video.maker.magicvideomaker.R.drawable.boo_three,
                    magic.video.maker.magicvideomaker.R.drawable.boo_four,
                    magic.video.maker.magicvideomaker.R.drawable.boo_five,
                    magic.video.maker.magicvideomaker.R.drawable.boo_six,
                    magic.video.maker.magicvideomaker.R.drawable.boo_seven,
                    magic.video.maker.magicvideomaker.R.drawable.boo_eight
            };
            public List<Category> categories;

            @Override
            public long getItemId(int i) {
                return (long) i;
            }


            public CategoryAdapter(List<Category> categories1) {
                this.categories = categories1;
                Log.d("mainAds cate", "constr.//" + categories1.size());
            }

            @Override
            public int getItemCount() {
                Log.d("mainAds cate", "count.//" + this.categories.size());
                return this.categories.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
                RecyclerView.ViewHolder viewHolder = viewHolder1;
                // o and category below refer to the same element. o is final so the click listener
                // can capture it.
                final Category o = this.categories.get(i);
                if (viewHolder instanceof CategoryHolder) {

                    Category category = categories.get(i);
                    final CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
                    categoryHolder.v.setBackgroundResource(this.backgrounds[i % this.backgrounds.length]);
                    categoryHolder.u.setText(category.getName());
                    // Glide requests are tied to the host activity's lifecycle.
                    Glide.with(magiHomeFragment.this.getActivity()).load(category.getImageUrl()).into(categoryHolder.t);

                    categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // A tap does nothing but show a toast when offline.
                            if (magiMagicMyApplication.isNetworkAvailable(activity)) {

                                // Rebinds every row before leaving the screen.
                                CategoryAdapter.this.notifyDataSetChanged();

                                // Records the chosen category for later screens. TrendingAdapter
                                // reads defaultCategory on a template tap.
                                FileUtils.defaultCategory = o.getName();
                                // Builds the path Documents/MVBit/.tempZIP/<category name>,
                                // creating only the two parent folders. The category folder itself
                                // is assigned here and created later when TrendingAdapter binds.
                                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

                                File file = new File(folderPath);
                                File currentDir = new File(file, "MVBit");
                                if (!currentDir.exists()) {
                                    currentDir.mkdir();
                                    currentDir.mkdirs();
                                }

                                File zipsDir = new File(currentDir, ".tempZIP");
                                if (!zipsDir.exists()) {
                                    zipsDir.mkdir();
                                    zipsDir.mkdirs();
                                }

                                FileUtils.newCategoryDir = new File(zipsDir, o.getName());

                                o.getName();
                                // The category id is passed as a String extra, alongside its sort
                                // order and name.
                                Intent intent = new Intent(activity, MagicStatusMVTheme2Activity.class);
                                intent.putExtra("sort_by", o.getSortBy());
                                intent.putExtra("name", o.getName());
                                intent.putExtra("cat_id", String.valueOf(o.getId()));
                                magiHomeFragment.this.startActivity(intent);
                            } else {
                                Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // The row view is inflated with the activity's inflater and is not attached to the
                // parent.
                return new CategoryHolder(((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(magic.video.maker.magicvideomaker.R.layout.statusmagic_item_cateogry_main, viewGroup, false));
            }

            /**
             * Keeps three views per row: t for the category icon, u for its name and v for the
             * container whose background cycles.
             */
            public class CategoryHolder extends RecyclerView.ViewHolder {
                public ImageView t;
                public TextView u;
                public LinearLayout v;

                public CategoryHolder(View view) {
                    super(view);

                    this.t = (ImageView) view.findViewById(magic.video.maker.magicvideomaker.R.id.imgCategory);
                    ImageView imageView = (ImageView) view.findViewById(magic.video.maker.magicvideomaker.R.id.imgCatBg);
                    this.u = (TextView) view.findViewById(magic.video.maker.magicvideomaker.R.id.txtCategory);
                    ImageView imageView2 = (ImageView) view.findViewById(magic.video.maker.magicvideomaker.R.id.imgSelect);
                    this.v = (LinearLayout) view.findViewById(magic.video.maker.magicvideomaker.R.id.mainlayout);
                    TextView textView = (TextView) view.findViewById(magic.video.maker.magicvideomaker.R.id.txtNew);
                }

            }

        }

        /**
         * Binds AppCache.templates to the two-column grid. A tap copies the chosen template's data
         * into the application instance and opens the preview screen.
         */
        public class TrendingAdapter extends RecyclerView.Adapter {
            public String tempPath;
            public List<Template> templates;
            public magiMagicMyApplication app;

            @Override
            public long getItemId(int i) {
                return (long) i;
            }

            public TrendingAdapter(List<Template> templates2) {
                this.templates = templates2;
                app = magiMagicMyApplication.instance;
                Log.d("mainAds", "const.//" + this.templates.size());

            }

            @Override
            public int getItemCount() {
                Log.d("mainAds", "counnt.//" + this.templates.size());
                return this.templates.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                return new TrendingHolder(((LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater")).inflate(magic.video.maker.magicvideomaker.R.layout.statusmagicmv_item_list, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
                RecyclerView.ViewHolder viewHolder = viewHolder1;
                final Template o = this.templates.get(i);
                final TrendingHolder trendingHolder = (TrendingHolder) viewHolder;
                // Only the value "1" shows the New badge, and any other string hides it. A null
                // isNew throws on equals.
                String str = o.isNew;
                if (str != "" && str.equals("1")) {
                    trendingHolder.v.setVisibility(View.VISIBLE);
                } else {
                    trendingHolder.v.setVisibility(View.GONE);
                }
                // Same rule for the Hot badge, which shows only for "1".
                if (o.getIsHot() != "" && o.getIsHot().equals("1")) {
                    trendingHolder.w.setVisibility(View.VISIBLE);
                } else {
                    trendingHolder.w.setVisibility(View.GONE);
                }
                trendingHolder.u.setText(o.getTitle());
                // Clipping to the outline makes the thumbnail follow its background's shape.
                trendingHolder.t.setClipToOutline(true);
                ((RequestBuilder) Glide.with(activity).load(o.getThumbUrl()).placeholder(magic.video.maker.magicvideomaker.R.drawable.bg_rect_blackwhite)).into(trendingHolder.t);

                // The directory named by FileUtils.newCategoryDir is created on every bind if
                // absent. tempPath is an adapter field, so a tap reads its last assigned value,
                // not a per-row copy.
                tempPath = FileUtils.newCategoryDir.getAbsolutePath().toString();
                File dirTemp = new File(tempPath);
                if (!dirTemp.exists()) {
                    dirTemp.mkdirs();
                }

                trendingHolder.t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Online, the template's data is stored on the shared application
                        // instance: video URL in title, zip URL in shareText, sizes in
                        // scrollPosition and selectedIndex, and the title in searchQuery. The
                        // preview activity is then started.
                        if (magiMagicMyApplication.isNetworkAvailable(activity)) {
                            FileUtils.count=1;
                            magiMagicMyApplication.appTag = tempPath;
                            app.appName = FileUtils.defaultCategory;
                            app.title = o.getVideoUrl();
                            app.shareText = o.getZipUrl();
                            o.getZip();
                            app.columnCount = 1;
                            // An empty or missing size falls back to 0. A non-numeric size throws
                            // NumberFormatException on the main thread.
                            if (o.videoSize != null && !o.videoSize.equals("") && o.videoSize.length() != 0 && !TextUtils.isEmpty(o.videoSize)) {
                                app.scrollPosition = Integer.parseInt(o.videoSize);
                            } else {
                                app.scrollPosition = 0;
                            }
                            // Same fallback for the zip size. For example, "2048" gives 2048 and
                            // an empty string gives 0.
                            if (o.zipSize != null && !o.zipSize.equals("") && o.zipSize.length() != 0 && !TextUtils.isEmpty(o.zipSize)) {
                                app.selectedIndex = Integer.parseInt(o.zipSize);
                            } else {
                                app.selectedIndex = 0;
                            }
                            app.searchQuery = o.getTitle();
                            Intent intent = new Intent(activity, magiMagicPreviewActivity.class);
                            magiHomeFragment.this.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            /**
             * t shows the thumbnail, u the title, v the New badge and w the Hot badge.
             */
            public class TrendingHolder extends RecyclerView.ViewHolder {
                public ImageView t;
                public TextView u;
                public TextView v;

                public TextView w;

                public TrendingHolder(View view) {
                    super(view);
                    this.t = (ImageView) view.findViewById(magic.video.maker.magicvideomaker.R.id.imgThumb);
                    this.u = (TextView) view.findViewById(magic.video.maker.magicvideomaker.R.id.txtName);
                    this.v = (TextView) view.findViewById(magic.video.maker.magicvideomaker.R.id.txtNew);
                    this.w = (TextView) view.findViewById(magic.video.maker.magicvideomaker.R.id.txtHot);

                }
            }
        }

    /**
     * Downloads the template list on a worker thread into AppCache.templates, then installs a new
     * TrendingAdapter on the main thread.
     */
    public class TrendingDataTask extends AsyncTask {
        public HttpURLConnection connection;

        @Override
        public void onPreExecute() {
        }

        public TrendingDataTask(Context ac) {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                StringBuilder sb = new StringBuilder();
                try {
                    // The request URL is the template base URL with "24" appended.
                    this.connection = (HttpURLConnection) new URL(subCategoryUrl + "24").openConnection();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        } else {
                            sb.append(readLine);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    this.connection.disconnect();
                    throw th;
                }
                this.connection.disconnect();
                // The five section lists are reset to new empty lists on every load. This task
                // does not fill them.
                AppCache.firstSection = new ArrayList<>();
                AppCache.secondSection = new ArrayList<>();
                AppCache.thirdSection = new ArrayList<>();
                AppCache.fourthSection = new ArrayList<>();
                AppCache.fifthSection = new ArrayList<>();
                AppCache.firstSection.clear();
                AppCache.secondSection.clear();
                AppCache.thirdSection.clear();
                AppCache.fourthSection.clear();
                AppCache.fifthSection.clear();
                JSONObject jSONObject = new JSONObject(sb.toString());
                List<Template> templates = ((TemplateResponse) new Gson().fromJson(jSONObject.toString(), TemplateResponse.class)).getData();
                // The cache holds the same list object that is sorted next.
                AppCache.templates = templates;

                Collections.sort(templates, new Comparator<Template>() {
                    @Override
                    public int compare(Template template, Template template1) {
                        // The arguments are compared in reverse order, so the sort is descending
                        // by isNew, ignoring case, and "1" entries come before "0".
                        // Collections.sort is stable, so ties keep server order. For example, "0",
                        // "1", "0" becomes "1", "0", "0".
                        return template1.isNew.toString().compareToIgnoreCase(template.isNew.toString());
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
                // Hide the loader on the main thread when loading fails
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loader.setVisibility(View.GONE);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // A null template list makes this constructor throw, which sends control to the
                // catch block below.
                magiHomeFragment.trendingAdapter = new magiHomeFragment.TrendingAdapter(AppCache.templates);

                // A new vertical layout manager with two staggered columns is set on every load.
                trendingRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
                trendingRecycler.setHasFixedSize(true);
                // The recycler keeps its decorations across loads, so spacing is added only on the
                // first load. Otherwise it would stack up on every refresh.
                if (trendingRecycler.getItemDecorationCount() == 0) {
                    trendingRecycler.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(magic.video.maker.magicvideomaker.R.dimen.item_margin_listss)));
                }
                trendingRecycler.setAdapter(trendingAdapter);
                loader.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);

                trendingRecycler.smoothScrollToPosition(0);
            } catch (Exception e) {

                 loader.setVisibility(View.GONE);
            }
        }
    }

    }
