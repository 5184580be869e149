/*
 * Shows song categories as swipeable tabs, with a search box that filters the songs on the current
 * tab and a horizontal language strip. onCreate loads a banner ad, queues a main-category request
 * when a network is found, and calls loadCategories. loadCategories fetches the categories for the
 * selected language id, refills the static categories list and builds one SongListFragment page
 * per entry. Page changes update currentTabIndex, the caption and the tab indicator color, and
 * search text goes to the fragment at that index. Setting needsReload makes onResume rebuild the
 * pager, and back presses close an open search view before leaving.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.lyricalvideo.magilyricalvideo.magiExtera.MagiTabView;

import ads.AdManager;
import app.editor.text.SongListFragment;
import app.model4.CategoryModel;
import app.render.AnimMath;
import app.ui.listener.SongItemClickListener;
import app.ui.listener.SongsLoadCallback;
import app.ui.music.LoadingDialogFragment;
import app.view.ItemSpacingDecoration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiHomeFragment;

import talvano.magimagicFragment.magiMagicHomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchView.OnCloseListener itself, but onCreate gives the search view its own
 * anonymous close listener, which does the same thing.
 */
public class MagiSelectSongsActivity extends BaseActivity
        implements SearchView.OnCloseListener {

    public static String selectedLanguageName;
    public TextView categoryText;
    /**
     * Static flag read and cleared in onResume; when it is true on resume, the categories and
     * pager are rebuilt for the current language.
     */
    public static Boolean needsReload = false;
    public LoadingDialogFragment loadingDialog;
    public LanguageAdapter languageAdapter;
    public LinearLayoutManager languageLayoutManager;
    /**
     * Static list shared by the pager, the tab setup and the page listener, all of which index it
     * by tab position. It is replaced with a new object on each load rather than reused.
     */
    public static ArrayList<CategoryModel> categories = new ArrayList<>();
    /**
     * Kept in pager order, so entry i is the page for tab i; search uses currentTabIndex to pick
     * the fragment to filter.
     */
    public ArrayList<SongListFragment> categoryFragments = new ArrayList<>();
    /**
     * Incremented once per CategoryPagerAdapter built, so every adapter of this activity gets a
     * distinct generation for its item ids.
     */
    private int pagerGeneration = 0;
   
    public CategoryPagerAdapter pagerAdapter;
    public ImageView languageButton;
    public ViewPager viewPager;
    public MagiTabView tabLayout;
    public ImageView ivSearch;
    public RecyclerView languageList;
    /**
     * Static copy of AnimMath's session count, refreshed on every resume.
     */
    public static int sessionCount = 0;
    public static int pageLimit = 1;
    public static String selectedCategoryName = "";
    public LinearLayout adContainer, mainLayout;
    public ShimmerFrameLayout shimmerContainer;




    /**
     * Back first closes an open search view, restoring the title bar, and only leaves the screen
     * when search is already hidden.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            try {
                setSearchVisible(false);
            }catch (Exception e)
            { e.printStackTrace();}
        } else {
            // Hands the press to the dispatcher, which runs any registered callbacks or else the
            // default back behavior.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Index of the page last reported by onPageSelected; starts at 0 to match the pager's first
     * page.
     */
    public int currentTabIndex = 0;



    /**
     * Fetches categories for magiHomeFragment.selectedLanguageId and rebuilds pager and tabs when
     * the response arrives. The page listener is registered at once, before any response, and each
     * call adds one more listener.
     */
    public void loadCategories() {

        // For a selectedLanguageId of 3 this gives mainUrl + "/Get_Category_Magical_New.php/3".
        String url = magiMagicHomeActivity.mainUrl + "/Get_Category_Magical_New.php/" + magiHomeFragment.selectedLanguageId;

        viewPager = null;
        tabLayout = null;

            // Views are looked up again on every call, so the async callback below uses whatever
            // pager and tab view the layout holds now.
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            tabLayout = (MagiTabView) findViewById(R.id.tabs);

            // clear() empties the old list object in place before a new one replaces it, so
            // anything still holding the previous list sees it empty.
            categories.clear();
            categories = new ArrayList<>();
        Log.d("checkactivity", "url:---"+url);




        try {
            ANRequest request = new ANRequest.GetRequestBuilder(url)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build();
            JSONObjectRequestListener listener = new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    Log.e("AndroidNetworking", error.getErrorDetail());

                    try {
                        // Tells the user apart whether the failure looks like no connection or a
                        // server-side problem.
                        if (MagiSelectSongsActivity.this.isNetworkAvailable(getApplicationContext()) == false) {
                            Toast.makeText(getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(getApplicationContext(), "Could not load categories, please try again ...", Toast.LENGTH_SHORT).show();

                        }
                    }catch (Exception e)
                    {e.printStackTrace();}



                }

                @Override
                public void onResponse(JSONObject response) {
                    
                    try {
                        // The list was already emptied before the request, so a response without
                        // "data" leaves categories empty while any earlier pager stays attached.
                        if (response.has("data")) {
                            JSONArray dataArray = null;

                            try {
                                dataArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            categories.clear();
                            categories = new ArrayList<>();

                            for(int i = 0;i<dataArray.length();i++){
                                // Each entry needs id, name, icon and color_code. A missing key
                                // throws JSONException, caught at the bottom, which leaves the
                                // list partly filled and skips the pager rebuild.
                                categories.add(new CategoryModel(
                                        dataArray.getJSONObject(i).getInt("id"),
                                        dataArray.getJSONObject(i).getString("name"),
                                        dataArray.getJSONObject(i).getString("icon"),
                                        dataArray.getJSONObject(i).getString("color_code")));

                            }
                            // put category in tab layout


                            setupViewPager(viewPager);
                            // Runs after setupViewPager so the pager already has the new adapter
                            // when it is linked. setupTabs then relies on tabs existing at indexes
                            // 0 to size-1.
                            tabLayout.setupWithViewPager(viewPager);

                            setupTabs();
                            // With no categories, the caption shows a fixed message instead of a
                            // name.
                            if (categories.size() == 0) {
                                categoryText.setText("Empty UpdateModel !");
                            } else {

                                // The caption and indicator color start at the first category,
                                // matching tab 0.
                                categoryText.setText(categories.get(0).name);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    try {
                                        // parseColor throws IllegalArgumentException on an
                                        // unparseable color_code. The catch keeps the rest of the
                                        // tab setup running with the previous indicator color.
                                        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(categories.get(0).colorCode));   // set new indicator color;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                    } catch (JSONException ignored) {
                    }

                }
            };
            request.getAsJSONObject(listener);

        }
        catch (Exception e)
        { e.printStackTrace();}


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Stored first so search uses the new page even if the color or caption update
                    // below throws.
                    currentTabIndex = i;
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            // Example: swiping to page 2 colors the indicator with
                            // categories.get(2).colorCode and shows that category's name, on API
                            // 23 or newer only.
                            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(categories.get(i).colorCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    categoryText.setText(categories.get(i).name);
                }catch (Exception e)
                { e.printStackTrace();}
            }
        });



    }

    /**
     * Puts the custom tab layout on each tab and writes the category name into it. A failure on
     * one tab is caught inside the loop, so the remaining tabs are still set up.
     */
    public void setupTabs(){
        for (int i = 0; i < categories.size(); i++) {
            try{
                String categoryName = categories.get(i).name;
                // getTabAt returns null when there are fewer tabs than categories. The resulting
                // NullPointerException is caught and the loop moves on.
                tabLayout.getTabAt(i).setCustomView(R.layout.magimagic_custom_tab);
                TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.text);
                // Concatenating with "" turns a null name into the text "null" instead of
                // throwing.
                textView.setText(categoryName + "");
                Log.d("tabcololog","color----"+categories.get(i).colorCode);
            }
            catch(Exception e)
            {
                try {
                    e.printStackTrace();
                }
                catch(Exception ee)
                {
                    ee.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Builds a fresh adapter with one SongListFragment per category, in list order, and attaches
     * it. Each call replaces categoryFragments, so search always targets the fragments of the
     * current adapter.
     */
    public void setupViewPager(ViewPager viewPager) {

        try {

            categoryFragments = new ArrayList<SongListFragment>();
            // A new adapter means a new generation, so its item ids differ from every earlier
            // adapter's.
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());

            for(int i = 0; i < categories.size(); i++) {

                try {
                    // Each fragment gets its position i, the same index used for categories,
                    // titles and categoryFragments.
                    SongListFragment categoryFragment = new SongListFragment(i);
                    categoryFragments.add(categoryFragment); //for search
                    String title = categories.get(i).name;

                    pagerAdapter.addFragment(categoryFragment, title);
                }catch (Exception e){e.printStackTrace();}
            }
            viewPager.setAdapter(pagerAdapter);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Pager adapter backed by parallel fragment and title lists that addFragment keeps the same
     * length. The item ids combine the adapter's generation with the position.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        /**
         * The initializer runs once per instance and bumps the outer counter: the first adapter
         * gets 1, the second 2.
         */
        public final long generation = ++pagerGeneration;
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment,String title){
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The generation sits in the high 32 bits and the position in the low bits. Example:
            // generation 2, position 3 gives 2*2^32+3 = 8589934595. FragmentPagerAdapter tags
            // fragments by item id, so a new generation keeps the manager from reusing fragments
            // left by an older adapter at the same position.
            return (generation << 32) + position;
        }
    }

    public static int columnCount = 1;
    public ImageView backButton;
    public TextView title;
    public ArrayList<Language> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.magic_activity_selectsongs);
        // Ads are initialized before the banner request below.
        AdManager.init(this);

        TypedArray categoryBackgrounds = getResources().obtainTypedArray(R.array.colorcatbg);
        adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);



        // The banner shows the ad container once loaded. On failure it hides both the ad container
        // and the view with id main_layout.
        AdManager.loadBanner1(this, adContainer, shimmerContainer, false, new AdManager.BannerLoadListener() {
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

        title = findViewById(R.id.title);
        languageButton = (ImageView) findViewById(R.id.iv_language);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        backButton = (ImageView) findViewById(R.id.iv_back);
         searchView = findViewById(R.id.searchView);
        categoryText = (TextView) findViewById(R.id.tv_category);
        languageList = findViewById(R.id.rvLanguages);

        // Not cancelable, so a back press can't dismiss it. The only shown dismissal is in the
        // offline branch below.
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setCancelable(false);

        categoryFragments.clear();
        categoryFragments = new ArrayList<>();
        languageList.setNestedScrollingEnabled(false);
        languageList.setHasFixedSize(false);
        // Horizontal strip for languages. No adapter is attached in this method.
        languageLayoutManager = new LinearLayoutManager(MagiSelectSongsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        languageList.setLayoutManager(languageLayoutManager);
        // Spacing between language items comes from the item_margin dimension, converted to whole
        // pixels.
        languageList.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin)));

        languages = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        // Main-category endpoint: mainUrl + "/Get_Main_Category.php".
        sb.append(magiMagicHomeActivity.mainUrl).append("/").append("Get_Main_Category.php");

        // the request is skipped only when the offline branch ran to its end
        boolean offline = false;
        try {
            if (!isNetworkAvailable(this)) {
                Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();

                // Dismisses only when the dialog is attached to a fragment manager.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                offline = true;
            }
        }catch (Exception e){e.printStackTrace();}

        if (!offline) {

                try {

                    String url = sb.toString();

                    ANRequest request = new ANRequest.GetRequestBuilder(url)
                            .setTag("test")
                            .setPriority(Priority.LOW)
                            .build();
                    // Handling of the main-category response is delegated to SongsLoadCallback,
                    // constructed with this activity.
                    JSONObjectRequestListener listener = new SongsLoadCallback(MagiSelectSongsActivity.this);
                    request.getAsJSONObject(listener);

                }
                catch (Exception e)
                { e.printStackTrace();}

        }

        // Both branches below set the same search hint, call loadCategories and attach the same
        // listeners. The screen-size check only changes how failures are contained: the
        // smaller-screen branch wraps each step in its own try, so one failing step doesn't skip
        // the rest.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills metrics with the default display's size in pixels for the size check.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            // Example: a 1080x1920 screen takes the first branch, while a 720x1280 screen takes
            // the else branch.
            if (screenHeight > 1800 && screenWidth > 1000) {
                // Styles the search view's inner text field black with a fixed hint.
                EditText e = ((EditText) searchView.findViewById(R.id.search_src_text));
                e.setTextColor(Color.BLACK);
                e.setHint("search song ");
                e.setHintTextColor(Color.BLACK);

                loadCategories();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        try {

                            // Guards against a tab index beyond the built fragments, e.g. before
                            // any categories have loaded, when the size is 0.
                            if (categoryFragments.size() <= currentTabIndex) return false;
                            try {
                                // Every text change, including clearing the box, is forwarded to
                                // the current tab's fragment. Returning false leaves SearchView's
                                // default handling in place.
                                MagiSelectSongsActivity.this.categoryFragments.get(currentTabIndex).searchSongs(newText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        catch(IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                });
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            setSearchVisible(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes the close, so SearchView skips its default
                        // clearing and collapsing, and setSearchVisible does the hiding instead.
                        return true;
                    }
                });
                languageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the language picker with the extra "Changed" set to true, then
                            // applies AnimMath's transition.
                            Intent intent = new Intent(MagiSelectSongsActivity.this, MagiLanguageActivity.class);
                            intent.putExtra("Changed", true);
                            startActivity(intent);
                            AnimMath.applyTransition(MagiSelectSongsActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ivSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            setSearchVisible(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The back arrow finishes the activity directly, even while search is
                            // open.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        } else {
            // Same setup as the first branch, with each step wrapped in its own try.
            try {
                EditText e = ((EditText) searchView.findViewById(R.id.search_src_text));
                e.setTextColor(Color.BLACK);
                e.setHint("search song ");
                e.setHintTextColor(Color.BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                loadCategories();


                try {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            try {
                                if (categoryFragments.size() <= currentTabIndex) return false;
                                try {
                                    MagiSelectSongsActivity.this.categoryFragments.get(currentTabIndex).searchSongs(newText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            catch(IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                }catch (Exception ev){ev.printStackTrace();}
                try {
                    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                        @Override
                        public boolean onClose() {
                            try {
                                setSearchVisible(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    languageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(MagiSelectSongsActivity.this, MagiLanguageActivity.class);
                                intent.putExtra("Changed", true);
                                startActivity(intent);
                                AnimMath.applyTransition(MagiSelectSongsActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ivSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                setSearchVisible(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public SearchView searchView;
    /**
     * Position picked in the language strip. The default of -1 matches no row, so only the id
     * comparison in onBindViewHolder can mark one.
     */
    public int selectedLanguageIndex = -1;

    /**
     * Returns true when the active network reports connected or connecting. Otherwise it scans all
     * networks for a WIFI or MOBILE one that is both connected and available, and returns false if
     * none is found.
     */
    public Boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if ((networkInfo != null && networkInfo.isConnectedOrConnecting()) || (networkInfo != null && networkInfo.isConnected() && cm.getActiveNetworkInfo().isAvailable())) {
            return true;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            // getAllNetworkInfo lists every network type the device knows about, connected or not,
            // and each type name is printed to stdout during the scan.
            for (NetworkInfo netInfo : cm.getAllNetworkInfo()) {
                System.out.println("get network type :::"+ netInfo.getTypeName());
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")
                        || netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (netInfo.isConnected() && netInfo.isAvailable()) {
                        return true;
                    }
                }
            }

        } else {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(
                        "http://www.google.com").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return true;
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Switches the header between its normal state (title, search icon, back arrow) and the
     * expanded search view. The two states are mutually exclusive.
     */
    public void setSearchVisible(Boolean visible) {
        try {
            if (visible) {
                try{
                    title.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    // Expanding the search view as an action view opens its text field for typing.
                    searchView.onActionViewExpanded();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                try{
                    searchView.setVisibility(View.GONE);
                    // Collapsing after hiding resets the search view's expanded state, so the next
                    // open starts fresh.
                    searchView.onActionViewCollapsed();
                    title.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }catch (Exception e)
        { e.printStackTrace();}
    }

    /**
     * Same effect as the anonymous close listener set in onCreate.
     */
    @Override
    public boolean onClose() {
        try {
            setSearchVisible(false);
        }catch (Exception e)
        { e.printStackTrace();}
        return true;
    }

    /**
     * Binds a list of Language entries to rows showing an icon, a name and a selected marker.
     * Clicks are handed to SongItemClickListener with the row position.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>{

        public final MagiSelectSongsActivity activity = MagiSelectSongsActivity.this;
        /**
         * The adapter keeps the reference it is given rather than copying the list, so changes to
         * that list show after a notify call.
         */
        public ArrayList<Language> languages;

        public LanguageAdapter(ArrayList<Language> languageArrayList) {
            languages = languageArrayList;
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magimagic_item_language, parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LanguageViewHolder holder, final int position) {
            // The icon is looked up by name: a language named "Hindi" maps to the drawable
            // "lan_hindi".
            @SuppressLint("ResourceType") StringBuilder sb = new StringBuilder("lan_");
            sb.append(languages.get(position).name.toLowerCase());
            // getIdentifier returns 0 when no drawable has that name.
            holder.languageIcon.setImageResource(getResources().getIdentifier(sb.toString(),"drawable",getPackageName()));
            holder.languageName.setText(languages.get(position).name);
            // A row is marked if it is the position picked here or its id equals the globally
            // selected language id, so two rows can show as selected at once.
            if (selectedLanguageIndex == position || magiHomeFragment.selectedLanguageId == languages.get(position).id) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new SongItemClickListener(LanguageAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder{
            public ImageView languageIcon;
            public ImageView selectedIcon;
            public TextView languageName;

            /**
             * Looks up the row's views once per holder so binding doesn't search the hierarchy
             * again.
             */
            public LanguageViewHolder(View view) {
                super(view);
                languageIcon = view.findViewById(R.id.iv_lan);
                ImageView categoryBackground = view.findViewById(R.id.imgCatBg);
                selectedIcon = view.findViewById(R.id.imgSelect);
                languageName = view.findViewById(R.id.txtCategory);
            }
        }

    }

    /**
     * Id and display name of one language entry. The id is compared with
     * magiHomeFragment.selectedLanguageId when binding rows.
     */
    public class Language{
        public int id;
        public String name;
        public Language(int id, String name){
            this.id = id;
            this.name = name;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Refreshed on every resume, including the first one after onCreate.
            sessionCount = AnimMath.getSessionCount(MagiSelectSongsActivity.this);



            if (needsReload) {
                // Cleared before reloading, so a load that throws does not repeat on later resumes
                // until the flag is set again.
                needsReload = false;
                try {
                    categoryFragments.clear();
                    categoryFragments = new ArrayList<>();
                    // loadCategories rebuilds the pager, which replaces categoryFragments again
                    // once the response arrives.
                    loadCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){e.printStackTrace();}



    }

}
