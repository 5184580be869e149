/*
 * Downloads a theme list as JSON from magiMagicMainActivity.themeUrl and parses it with Gson into
 * FilterCache.filterItems. Items whose date falls in a three-day window starting at the saved last
 * date have their ids appended to FileUtils.idList. The list is shown in a two-column grid.
 * Tapping a thumbnail removes that item's id from idList and saves the current date and the ids.
 * It then copies the item's fields into the shared application object and opens
 * magiMagicPreviewActivity. onCreate creates the app and temp-zip folders and fetches only when a
 * network is available.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.input.FileUtils;
import app.ui.input.PrefsUtils;
import app.data.FilterCache;
import app.model.FilterItem;
import app.model.FilterResponse;
import app.view.ItemSpacingDecoration;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

import org.json.JSONObject;

public class magiMagicTheme2Activity extends BaseActivity {
    public Activity hostActivity;
    public ImageView backButton;
    public RecyclerView categoryList;
    public ThemeAdapter themeAdapter;
    public TextView titleText;
    /**
     * Static path of FileUtils.tempZipDir, assigned in onCreate.
     */
    public static String savePath;

    /**
     * Binds FilterItem entries to thumbnail cells. A tap stores the item's settings on the
     * application object before moving on to the preview screen.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<FilterItem> items;
        public magiMagicMyApplication app;
        /**
         * Starts at -1 and advances on each bind, wrapping after 3: the first five binds give 0,
         * 1, 2, 3, 0.
         */
        public int colorIndex = -1;
        /**
         * Reassigned on every bind. The click handler reads this field when tapped, so it holds
         * the newest bound value, not a per-row copy.
         */
        public String themeDirPath;

        public ThemeAdapter(List<FilterItem> items) {
            this.items = items;
            app = magiMagicMyApplication.instance;
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;
            public TextView nameView;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.imgThumb);
                ImageView imgBtm = (ImageView) itemView.findViewById(R.id.imgBtm);
                nameView = (TextView) itemView.findViewById(R.id.txtName);
                TextView newLabel = (TextView) itemView.findViewById(R.id.txtNew);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attach=false gives the item correct layout params, while
            // leaving the RecyclerView to attach it.
            View itemView = ((LayoutInflater) magiMagicTheme2Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.magimagic_item_list, parent, false);
            return new ThemeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
            final FilterItem item = items.get(position);
            viewHolder.nameView.setText(item.getFilterName());
            try {
                FileUtils.applySubFont(magiMagicTheme2Activity.this, viewHolder.nameView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Load the thumbnail with a placeholder drawable
            Glide.with(magiMagicTheme2Activity.this).load(item.getShowImage()).placeholder(R.drawable.bg_rect_blackwhite).into(viewHolder.thumbView);
            colorIndex = colorIndex >= 3 ? 0 : colorIndex + 1;
            themeDirPath = FileUtils.newCategoryDir.getAbsolutePath().toString();
            File directory = new File(themeDirPath);
            // The category folder is created on demand during binding if it is missing.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only the first matching id is removed, and the loop breaks right away
                        // because removal shifts later indices.
                        for (int i = 0; i < FileUtils.idList.size(); i++) {
                            if (FileUtils.idList.get(i).intValue() == item.getId()) {
                                FileUtils.idList.remove(i);
                                // Formatting and re-parsing today's time keeps only the fields in
                                // FileUtils.dateFormat's pattern. A ParseException skips the save
                                // but not the launch below.
                                PrefsUtils.saveLastDate(hostActivity, FileUtils.dateFormat.parse(FileUtils.dateFormat.format(Calendar.getInstance().getTime())));
                                PrefsUtils.saveIds(hostActivity, FileUtils.idList);
                                // Both this grid and the main screen's trending list are redrawn
                                // so that rows reflect the shortened idList.
                                ThemeAdapter.this.notifyItemRangeChanged(0, items.size());
                                magiMagicMainActivity.trendingAdapter.notifyItemRangeChanged(0, magiMagicMainActivity.trendingAdapter.items.size());
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not an id was found or saving failed; the preview screen
                    // always opens with these values.
                    FileUtils.count = 0;
                    magiMagicMyApplication.appTag = themeDirPath;
                    app.appName = FileUtils.defaultCategory;
                    app.title = item.getVideoLink();
                    app.shareText = item.getFilterZip();
                    // The item's photo count becomes app.columnCount, the number of photos the
                    // select-photos screen requires before Done will finish.
                    app.columnCount = Integer.valueOf(item.getPhotoNumber().intValue());
                    app.scrollPosition = item.getVideoSize();
                    app.selectedIndex = item.getZipSize();
                    app.searchQuery = item.getFilterName();
                    startActivity(new Intent(hostActivity, magiMagicPreviewActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id.
            return (long) position;
        }

    }

    /**
     * Shows the loading indicator, then issues a low-priority GET tagged "test" and handles the
     * JSON asynchronously. The indicator is dismissed on error, on exceptions and after the
     * adapter is set. A null response leaves it showing.
     */
    public void fetchThemes(String url) {
        try {
            FileUtils.showLoading(this);
            ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
            requestBuilder.setTag("test");
            requestBuilder.setPriority(Priority.LOW);
            ANRequest getRequest = requestBuilder.build();
            JSONObjectRequestListener responseListener = new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Each FilterCache list is replaced with a new empty list on every
                        // response.
                        FilterCache.firstList = new ArrayList();
                        FilterCache.secondList = new ArrayList();
                        FilterCache.thirdList = new ArrayList();
                        FilterCache.fourthList = new ArrayList();
                        FilterCache.fifthList = new ArrayList();
                        FilterCache.firstList.clear();
                        FilterCache.secondList.clear();
                        FilterCache.thirdList.clear();
                        FilterCache.fourthList.clear();
                        FilterCache.fifthList.clear();
                        if (response != null) {
                            FilterResponse jsonData = (FilterResponse) new Gson().fromJson(response.toString(), FilterResponse.class);
                            // Clearing the old list empties it for anything still holding it
                            // before the field is pointed at a new list. A null field throws here,
                            // and the outer catch dismisses loading.
                            FilterCache.filterItems.clear();
                            FilterCache.filterItems = new ArrayList<>();
                            FilterCache.filterItems.addAll(jsonData.getData());
                            Log.e("AndroidNetworking", "" + FilterCache.filterItems.size());
                            // The saved last date is formatted and then parsed with a
                            // ParsePosition; this form of parse returns null instead of throwing
                            // on bad input.
                            String setFromDate = FileUtils.dateFormat.format(PrefsUtils.getLastDate(hostActivity));
                            ParsePosition pos = new ParsePosition(0);
                            SimpleDateFormat conformatdate = FileUtils.dateFormat;
                            Date strtdate = conformatdate.parse(setFromDate, pos);
                            Calendar c = Calendar.getInstance();
                            c.setTime(strtdate);
                            // Field 5 is Calendar.DATE, so the window ends three days later. For
                            // example, a saved date of the 10th accepts items dated the 10th
                            // through the 13th.
                            c.add(5, 3);
                            String time = conformatdate.format(new Date(c.getTimeInMillis()));
                            Date endate = conformatdate.parse(time);
                            FileUtils.idList.clear();
                            // Current ids are replaced by the saved ones, and then ids of
                            // in-window items are appended to them.
                            FileUtils.idList = PrefsUtils.getSavedIds(hostActivity);
                            Log.e("CheckMoment:Save", FileUtils.idList.size() + "");
                            // Mark items dated within three days of the last saved date
                            for (int i = 0; i < FilterCache.filterItems.size(); i++) {
                                FilterItem filteritem = FilterCache.filterItems.get(i);
                                // Items with an empty date string are never marked. A null date
                                // throws, and the outer catch handles it.
                                if (!filteritem.getDate().equals("")) {
                                    Date d = FileUtils.dateFormat.parse(filteritem.getDate());
                                    // Both ends are inclusive: an item dated exactly on the start
                                    // or end date is marked.
                                    if (d.compareTo(strtdate) >= 0 && d.compareTo(endate) <= 0) {
                                        FileUtils.idList.add(Integer.valueOf(filteritem.getId()));
                                    }
                                }
                            }
                            try {
                                // The old adapter is detached before a new one is built over the
                                // freshly filled filterItems.
                                categoryList.setAdapter(null);
                                themeAdapter = new ThemeAdapter(FilterCache.filterItems);
                                categoryList.setAdapter(themeAdapter);
                                FileUtils.dismissLoading();
                            } catch (Exception e) {
                                FileUtils.dismissLoading();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        FileUtils.dismissLoading();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("AndroidNetworking", anError.getErrorDetail());
                    FileUtils.dismissLoading();
                }
            };
            getRequest.getAsJSONObject(responseListener);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.dismissLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        hostActivity = this;
        backButton = (ImageView) findViewById(R.id.imgBack);
        categoryList = (RecyclerView) findViewById(R.id.rvCatWise);
        // Two columns; fixed size lets the RecyclerView skip re-measuring itself when item
        // contents change.
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        categoryList.setHasFixedSize(true);
        categoryList.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        titleText = (TextView) findViewById(R.id.txtCatName);
        titleText.setText(magiMagicMainActivity.themeName);
        // The app folder and the temp-zip folder are created before any download so that later
        // writes have a target.
        File saveDir = new File(FileUtils.appDir.getAbsolutePath().toString());
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        savePath = FileUtils.tempZipDir.getAbsolutePath().toString();
        File zipSaveDir = new File(savePath);
        if (!zipSaveDir.exists()) {
            zipSaveDir.mkdirs();
        }
        String url = magiMagicMainActivity.themeUrl;
        try {
            if (magiMagicMyApplication.isNetworkAvailable(getApplicationContext())) {
                // Permits all thread-policy operations, so StrictMode reports no violations for
                // work on the main thread.
                StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
                builder.permitAll();
                StrictMode.setThreadPolicy(builder.build());
                fetchThemes(url);
            } else {
                // Offline, only a toast is shown and no fetch starts; the grid stays empty.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press closes the screen directly, the same as the back arrow.
        finish();
    }
}
