/*
 * Shows a music picker with two sources: on-device audio from MediaStore, and a featured list
 * fetched as JSON. It returns a trimmed AAC file to the caller. onCreate builds most of the layout
 * in code, wires the tab and browse listeners, and starts the local load. Both loader tasks fill
 * their own list in the background, then copy it on the UI thread into the static musicList, which
 * the adapter shares. A picked file goes to magiTrimMusicActicity under request 16; its result is
 * cut with FFmpeg by trimMusic and runFfmpegCommands, which finish the activity with the output
 * path as RESULT_OK.
 */
package magic.video.maker.magicvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import app.render.AnimMath;
import app.ui.listeners.ActivityCloseClickListener;
import app.ui.listeners.AudioPickClickListener;
import app.ui.listeners.MusicListClickListener;
import app.ui.listeners.MusicListAllClickListener;
import app.ui.listeners.MusicSecondTabClickListener;
import app.ui.listeners.MusicTabClickListener;
import app.ui.listeners.SelectionState;
import app.music.list.ItemSummary;
import app.music.list.JsonFetcher;
import app.music.list.MusicAdapter;
import app.media.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class magiListMusicActivity extends BaseActivity {
    /**
     * Static screen size in pixels, written in each onCreate; layoutWidth equals screenWidth and
     * is the base for most widths below.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static int layoutWidth;
    public static TextView nodata;
    /**
     * Static backing list handed to the adapter; in this class it is changed only by the two load
     * methods and the tasks' onPostExecute, all on the UI thread.
     */
    public static ArrayList<ItemSummary> musicList = new ArrayList<>();

    public TextView txtLocal;
    public TextView txtFeatured;
    public CardView cvLocal;
    public CardView cvFeatured;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;
    public SpinKitView progressSpinKit;
    public FrameLayout loadingLayout;
    public CardView contentCard;
    public LinearLayout rootColumn;
    public FrameLayout bottomLayout;
    public FrameLayout rootLayout;
    public FrameLayout headerLayout;
    public FrameLayout tabBarLayout;
    public FrameLayout browseLayout;
    /**
     * Request code of the audio pick result handled in onActivityResult; the trim screen uses 16
     * instead.
     */
    public int requestCode = 3;
    /**
     * Name sent back with the trimmed file under "name_music"; it is set from the trim screen's
     * result.
     */
    public String selectedMusicName = "";
    /**
     * The loader in flight; starting a new load cancels it, so a cancelled task's rows are never
     * copied into musicList.
     */
    private AsyncTask<?, ?, ?> loadTask;

    public magiListMusicActivity() {
        new ArrayList<>();
        new Handler();
    }

    /**
     * Only stops the adapter's player; super is not called, so the back key by itself does not
     * close the screen.
     */
    @Override
    public void onBackPressed() {
        adapter.releasePlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.magilayout_list_music);

        // Portrait is locked on every API level except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                magiListMusicActivity.this.finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        // Default display size in pixels, e.g. 1080 and 1920; these numbers are used in the
        // examples below.
        layoutWidth = screenWidth = display.getWidth();
        screenHeight = display.getHeight();


        progressSpinKit = (SpinKitView) findViewById(R.id.progressSpinKit);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMusic);
        txtLocal = (TextView) findViewById(R.id.txtLocal);
        cvLocal = (CardView) findViewById(R.id.cvLocal);
        cvFeatured = (CardView) findViewById(R.id.cvFeatured);
        txtFeatured = (TextView) findViewById(R.id.txtFeatured);
        // Must follow the four lookups above, since it sets colors on txtLocal, cvLocal,
        // txtFeatured and cvFeatured and would throw on a null view.
        updateTabStyles(true);
        nodata = (TextView) findViewById(R.id.nodata);

        cvLocal.setOnClickListener(new MusicListAllClickListener(this));
        cvFeatured.setOnClickListener(new MusicListClickListener(this));

        rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColor(Color.WHITE);

        // Vertical column filling layoutRoot that stacks the header, tab card, browse bar and
        // bottom spacer in that order.
        rootColumn = new LinearLayout(this);
        rootColumn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootColumn.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(rootColumn);

        // The four rows share the column's height by weight (0.90, 0.92, 0.94, 0.24, total 3.0);
        // the header and browse rows are layoutWidth wide.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0.90f);
        headerLayout = new FrameLayout(this);
        headerLayout.setLayoutParams(headerParams);
        rootColumn.addView(headerLayout);

        contentCard = new CardView(this);
        contentCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.92f));
        rootColumn.addView(contentCard);
        contentCard.setElevation(0);

        LinearLayout.LayoutParams headerParams1 = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0.94f);
        browseLayout = new FrameLayout(this);
        browseLayout.setLayoutParams(headerParams1);
        rootColumn.addView(browseLayout);

        // Centered gray strip 92% of the width; 1080 px gives 993 after truncation.
        FrameLayout browseContent = AppUtils.createCenterFrameLayout(this, 0, (int) (layoutWidth * 0.92), LinearLayout.LayoutParams.MATCH_PARENT);
        browseLayout.addView(browseContent);
        browseContent.setBackgroundColor(Color.parseColor("#bdbdbd"));

        bottomLayout = new FrameLayout(this);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.24f));
        rootColumn.addView(bottomLayout);

        // Back icon size and left margin scale with screen width: on 1080 px the icon is 48 px
        // square with a 75 px left margin.
        int imageBackSize = (int) (screenWidth * 0.045);
        int imageBackMLeft = (int) (screenWidth * 0.07);
        int imageBackMTop = (int) (screenWidth * 0.0);
        ImageView backImage = new ImageView(this);
        FrameLayout.LayoutParams backImageParams = new FrameLayout.LayoutParams(imageBackSize, imageBackSize);
        backImageParams.leftMargin = imageBackMLeft;
        backImageParams.topMargin = imageBackMTop;
        backImageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backImage.setLayoutParams(backImageParams);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(backImage);
        backImage.setOnClickListener(new ActivityCloseClickListener(this));
        headerLayout.addView(backImage);

        int mText = (int) (screenWidth * 0.0);
        TextView textHeader = AppUtils.createTextView(getApplicationContext(), mText, 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textHeader.setTextColor(Color.parseColor("#333333"));
        textHeader.setText("Select Music");
        headerLayout.addView(textHeader);

        // tabBarLayout is split into two half-width frames, 540 px each on a 1080 px screen, one
        // pinned left and one pinned right.
        tabBarLayout = AppUtils.createCenterFrameLayout(this, 0, layoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        contentCard.addView(tabBarLayout);

        FrameLayout tabBarHalf1 = new FrameLayout(this);
        FrameLayout.LayoutParams lyParam3 = new FrameLayout.LayoutParams(layoutWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        lyParam3.gravity = Gravity.LEFT;
        tabBarHalf1.setLayoutParams(lyParam3);
        tabBarLayout.addView(tabBarHalf1);

        FrameLayout tabBarHalf2 = new FrameLayout(this);
        FrameLayout.LayoutParams lyParam4 = new FrameLayout.LayoutParams(layoutWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        lyParam4.gravity = Gravity.RIGHT;
        tabBarHalf2.setLayoutParams(lyParam4);
        tabBarLayout.addView(tabBarHalf2);

        CardView cardViewTabRight = new CardView(this);
        // Each tab card is 45% of the width and 6% of the height, e.g. 486 x 115 on 1080 x 1920,
        // plus 5 px margins, so it fits inside its 540 px half. Gravity RIGHT here and LEFT in the
        // other half puts both cards against the center line.
        FrameLayout.LayoutParams lyParam = new FrameLayout.LayoutParams(((int)(layoutWidth*0.45)), ((int)(screenHeight*0.06)));
        lyParam.setMargins(5, 5 , 5, 5);
        lyParam.gravity = Gravity.RIGHT;
        cardViewTabRight.setLayoutParams(lyParam);
        tabBarHalf1.addView(cardViewTabRight);
        // Radius comes from magiListDesignSlideshowActivity.screenWidth, another activity's static
        // field; while that is still 0 the corners are square.
        cardViewTabRight.setRadius(((int)(magiListDesignSlideshowActivity.screenWidth*0.05)));
        cardViewTabRight.setCardBackgroundColor(Color.parseColor("#282828"));
        cardViewTabRight.setElevation(10.0f);

        TextView textViewRI = new TextView(this);
        FrameLayout.LayoutParams lyParamRI = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lyParamRI.gravity = Gravity.CENTER;
        textViewRI.setLayoutParams(lyParamRI);
        textViewRI.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textViewRI.setTextColor(Color.parseColor("#ffffff"));
        cardViewTabRight.addView(textViewRI);
        textViewRI.setText("Local");

        CardView cardViewTabFeatured = new CardView(this);
        FrameLayout.LayoutParams lyParamRF = new FrameLayout.LayoutParams(((int)(layoutWidth*0.45)), ((int)(screenHeight*0.06)));
        lyParamRF.setMargins(5, 5 , 5, 5);
        lyParamRF.gravity = Gravity.LEFT;
        cardViewTabFeatured.setLayoutParams(lyParamRF);
        tabBarHalf2.addView(cardViewTabFeatured);
        cardViewTabFeatured.setRadius(((int)(magiListDesignSlideshowActivity.screenWidth*0.05)));
        // No background color is set here, so the Featured card keeps the CardView default behind
        // dark text, the inverse of the Local card.
        cardViewTabFeatured.setElevation(10.0f);


        TextView textViewFI = new TextView(this);
        FrameLayout.LayoutParams lyParamFI = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lyParamFI.gravity = Gravity.CENTER;
        textViewFI.setLayoutParams(lyParamFI);
        textViewFI.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textViewFI.setTextColor(Color.parseColor("#282828"));
        cardViewTabFeatured.addView(textViewFI);
        textViewFI.setText("Featured");

        // Each tab listener gets its own card and text first and the other tab's card and text
        // second.
        cardViewTabRight.setOnClickListener(new MusicTabClickListener(this, cardViewTabRight, textViewRI, cardViewTabFeatured, textViewFI));
        cardViewTabFeatured.setOnClickListener(new MusicSecondTabClickListener(this, cardViewTabFeatured, textViewFI, cardViewTabRight, textViewRI));

        TextView textBottom = new TextView(this);
        FrameLayout.LayoutParams lyParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lyParam2.gravity = Gravity.CENTER;
        textBottom.setLayoutParams(lyParam2);
        textBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textBottom.setTextColor(Color.parseColor("#818181"));
        browseLayout.addView(textBottom);
        textBottom.setText("Browers..");
        // A tap anywhere on the browse row goes to AudioPickClickListener; a picked result
        // arriving with request code 3 is handled in onActivityResult.
        browseLayout.setOnClickListener(new AudioPickClickListener(this));

        // The adapter is given the static musicList itself, so every later change to that list
        // needs notifyDataSetChanged.
        adapter = new MusicAdapter(magiListMusicActivity.this, musicList);
        LinearLayoutManager layoutManagerSilde = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManagerSilde);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);

        // This runs before loadingLayout exists. That works because onPreExecute, called inside
        // execute, touches only progressSpinKit, and onPostExecute, which hides loadingLayout, is
        // posted to the UI thread and so runs after onCreate returns.
        loadLocalMusic();

        int loadingSize = (int) (layoutWidth * 0.20);
        // Teal square overlay 20% of the width (216 px on 1080), added last to layoutRoot so it
        // draws above the list until a loader hides it.
        loadingLayout = AppUtils.createCenterFrameLayout(this, 0, loadingSize, loadingSize);
        loadingLayout.setBackgroundColor(Color.parseColor("#41c8c0"));
        rootLayout.addView(loadingLayout);

        SpinKitView progressWheel = new SpinKitView(this);
        // Spinner size also uses the other activity's static screenWidth; while that is 0 the
        // spinner is 0 x 0.
        int progressBarSize = (int) (magiListDesignSlideshowActivity.screenWidth * 0.15);
        FrameLayout.LayoutParams lyProgressWheel = new FrameLayout.LayoutParams(progressBarSize, progressBarSize);
        lyProgressWheel.gravity = Gravity.CENTER;
        DoubleBounce spinnerSprite = new DoubleBounce();
        progressWheel.setIndeterminateDrawable(spinnerSprite);
        progressWheel.setLayoutParams(lyProgressWheel);
        loadingLayout.addView(progressWheel);
    }

    /*  Load Music List Local   */
    public void loadLocalMusic() {
        musicList.clear();//clear previous list and fill new extracted list
        // Refreshes at once so the emptied list is shown while the new task runs.
        adapter.notifyDataSetChanged();
        // cancel(false) does not stop a running doInBackground, but a cancelled task's
        // onPostExecute is skipped, so its rows never reach musicList.
        if (loadTask != null) loadTask.cancel(false);
        loadTask = new LoadLocalMusicTask().execute();
    }

    /*  Load Music List Online   */
    public void loadOnlineMusic() {
        musicList.clear();
        adapter.notifyDataSetChanged();
        if (loadTask != null) loadTask.cancel(false);
        // Same reset as loadLocalMusic, followed by the JSON fetch instead of the MediaStore
        // query.
        loadTask = new LoadOnlineMusicTask(this).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadLocalMusicTask extends AsyncTask<Void, Void, Void> {
        ArrayList<ItemSummary> loaded = new ArrayList<>();

        public LoadLocalMusicTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressSpinKit.setVisibility(View.VISIBLE);
        }

        /**
         * Queries external audio in MediaStore for display name and file path, then opens each
         * file to read its duration. A row whose file can't be opened or has no duration throws,
         * and the empty catch skips just that row.
         */
        public Void doInBackground(Void... voidArr) {
            Cursor cursor;
            ArrayList arrayList = new ArrayList();
            ContentResolver contentResolver = getContentResolver();
            String[] strArr = new String[]{"_display_name", "_data"};

            cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, null, null, null);
            int count = cursor.getCount();
            System.out.println("total no of songs are=" + count);
            while (cursor.moveToNext()) {
                try {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));

                    String string2 = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    String str6 = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    File file = new File(str6);
                    ArrayList<ItemSummary> musicList1 = musicList;

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                    // Metadata key 9 is the duration in milliseconds as a string; a null or
                    // non-numeric value throws in parseLong and the row is dropped. For example,
                    // 215000 becomes "3:35".
                    String str13 = formatDuration(Long.parseLong(mediaMetadataRetriever.extractMetadata(9)));

                    // Title and path fill the first two fields; local rows have an empty author
                    // and a null icon.
                    ItemSummary cl2 = new ItemSummary(string, string2, str13, "", null);
                    // Inserting at index 0 reverses cursor order. Rows are gathered in the task's
                    // own list and copied into the shared list on the UI thread in onPostExecute.
                    loaded.add(0, cl2);
                    // This task's onProgressUpdate only calls super, so publishing here changes
                    // nothing on screen.
                    publishProgress();

                } catch (Exception e) {
                }
            }

            cursor.close();
            return null;
        }

        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            try {
                // Hides both the spinner and the startup overlay, then appends the gathered rows;
                // any exception here is swallowed.
                progressSpinKit.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.INVISIBLE);
                musicList.addAll(loaded);
                adapter.notifyDataSetChanged();
            } catch (Exception unused) {
            }
        }

        public void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }
    }

    /**
     * Splits millis with integer division into hours, minutes and seconds; only seconds get a
     * leading zero. For example, 3725000 gives "1:2:05", 65000 gives "1:05", and 0 gives "0:00".
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        String sec = (seconds < 10 ? "0" : "");
        String min = String.valueOf(minutes);

        if (hours > 0) {
            String hr = String.valueOf(hours);
            return (hr + ":" + min + ":" + sec + seconds);
        } else {
            return (min + ":" + sec + seconds);
        }
    }

    /**
     * Fetches the featured list as JSON from a fixed endpoint and keeps the rows in loaded;
     * onPostExecute appends them to musicList.
     */
    public class LoadOnlineMusicTask extends AsyncTask<String, String, String> {
        public JsonFetcher apiClient;

        public JSONArray musicData = null;
        ArrayList<ItemSummary> loaded = new ArrayList<>();
        public Activity activity;
        public String musicUrl;


        public LoadOnlineMusicTask(Activity act) {
            apiClient = new JsonFetcher();
            activity = act;

            String storageUrl = magiAppUtil.documentsPath;
            // The URL is magiDrawerActivity.mvBaseUrl followed by "/Magi/Get_Music.php", read once
            // when the task is built.
            musicUrl = new StringBuilder().append(magiDrawerActivity.mvBaseUrl).append("/Magi/Get_Music.php").toString();

        }

        public String doInBackground(String... args) {
            String msg;
            new ArrayList<>();
            // A null response returns "" and an error-free parse returns null; onPostExecute
            // ignores both, hides the spinner and shows the gathered rows.
            JSONObject json = apiClient.request(musicUrl, "GET", new ArrayList<>());
            if (json == null) {
                msg = "";
            } else {

                try {
                    // Rows are read only when success equals 1; any other value adds nothing. A
                    // missing "success" key throws JSONException, which is caught below.
                    int success = json.getInt("success");
                    if (success == 1) {

                        musicData = json.getJSONArray("data_music_online");
                        String packageName = activity.getPackageName();
                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                        activity.getPackageName();

                        // Every entry must carry all six keys; the first missing one throws and
                        // ends the loop, keeping the rows already added.
                        for (int i = 0; i < musicData.length(); i++) {
                            JSONObject c = musicData.getJSONObject(i);
                            String id = c.getString("id");
                            String musicName = c.getString("name");
                            String musicLink = c.getString("link");
                            String author = c.getString("author");
                            String duration = c.getString("duration");
                            String icon = c.getString("icon");

                            magiAppUtil.prepareFolders();
                            // The JSON duration text is stored as is, not passed through
                            // formatDuration.
                            loaded.add(new ItemSummary(musicName, musicLink, duration, author, icon));
                            publishProgress();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg = null;
            }
            return msg;

        }

        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressSpinKit.setVisibility(View.GONE);
            // Runs for both return values of doInBackground; a null or failed response just leaves
            // loaded empty.
            musicList.addAll(loaded);
            adapter.notifyDataSetChanged();
        }

        @SuppressLint({"WrongConstant"})
        public void onProgressUpdate(String... v) {
            super.onProgressUpdate(v);
            // Runs once per published row; musicList is not changed until onPostExecute, so this
            // refresh only redraws the current rows while hiding the overlay.
            loadingLayout.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressSpinKit.setVisibility(View.VISIBLE);
        }
    }

    // Cuts the picked track into a temporary AAC file starting at startTrim and lasting endTrim milliseconds.
    public void trimMusic(String musicPath, int startTrim, int endTrim) {

        // The dialog stays up through the FFmpeg run and is dismissed on each failure path below.
        AnimMath.showProgressDialog(this, "Trim Audio");

        AppUtils.deleteRecursively(new File(magiAppUtil.getMusicTrimTempPath()));
        magiAppUtil.prepareFolders();

        // An empty path only closes the dialog, with no message.
        if (musicPath.equals("")) {
            AnimMath.dismissProgressDialog();
        } else {
            long timeInmilliseconds = 0;
            try {
                Uri uri = Uri.parse(musicPath);
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // Duration is read through the content resolver. Any failure, or a duration of 0,
                // leaves timeInmilliseconds at 0, and the pick is refused with a toast.
                mmr.setDataSource(this, uri);
                String durationStr = mmr.extractMetadata(9);
                timeInmilliseconds = Integer.parseInt(durationStr);
            } catch (Throwable unused2) {
            }

            if (timeInmilliseconds == 0) {
                AnimMath.dismissProgressDialog();
                Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
            } else {
                String appName = magiAppUtil.documentsPath + "/music_trim_temp";
                AppUtils.createDirectory(appName);
                // A timestamp prefix keeps output names distinct between runs, giving the form
                // timestamp + "new_trim_audio.aac".
                String outputName = appName + "/" +AppUtils.getCurrentTimestamp() + "new_trim_audio.aac";
                String musicName = (new File(musicPath)).getName();
                ArrayList<String[]> commands = new ArrayList<>();
                // The test matches ".aac" anywhere in the file name. Such input is stream-copied;
                // anything else is re-encoded to AAC.
                if (musicName.contains(".aac")) {
                    // -ss gets formatDuration's text, which FFmpeg reads as [HH:]MM:SS, so 65000
                    // ms gives "1:05", or 65 s. -t gets whole seconds, so an endTrim of 30500 cuts
                    // 30 s.
                    String xccc = formatDuration(startTrim);
                    commands.add(new String[]{"-ss", xccc + "", "-i", musicPath, "-t", (endTrim / 1000) + "", "-c", "copy", outputName});
                    // Only one command is queued, so runFfmpegCommands runs it and then returns
                    // the result.
                    runFfmpegCommands(0, commands, outputName);
                } else {
                    String xccc = formatDuration(startTrim);
                    commands.add(new String[]{"-ss", xccc + "", "-i", musicPath, "-t", (endTrim / 1000) + "", "-c:a", "aac", outputName});
                    runFfmpegCommands(0, commands, outputName);
                }
            }
        }
    }

    // Runs the command at index next; on success either chains the following one or returns the output file.
    public void runFfmpegCommands(int next, ArrayList<String[]> commands,
                                  final String outputName) {
        // nextIndex is one past the command being run, so commands must hold at least next + 1
        // entries.
        final int nextIndex = next + 1;

        Log.d("BackGround", "commands  =" + Arrays.toString(commands.get(nextIndex - 1)));
        // Asynchronous run; the callback's returnCode 0 means success, and any other code logs,
        // closes the progress dialog and shows a message, and the activity stays open.
        FFmpeg.executeAsync(commands.get(nextIndex - 1), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == 0) {
                    Log.d("BackGround", "Async command execution completed successfully.");
                    // After the last command, the output path and selectedMusicName go back under
                    // "new_music" and "name_music", and the activity closes.
                    if (nextIndex == commands.size()) {
                        Log.d("BackGround111", "Async command execution completed successfully.");
                        Intent menuData = new Intent();
                        menuData.putExtra("new_music", outputName);
                        menuData.putExtra("name_music", selectedMusicName);
                        magiListMusicActivity.this.setResult(RESULT_OK, menuData);
                        magiListMusicActivity.this.finish();
                    } else {
                        // Starts the following command with the same list and output name.
                        runFfmpegCommands(nextIndex, commands, outputName);
                        AnimMath.dismissProgressDialog();

                        Log.d("mobile-ffmpeg", "Async command execution completed successfully.");
                    }
                } else if (returnCode == 255) {
                    Log.d("ffmpge", "Fail with output " + outputName);
                    AnimMath.dismissProgressDialog();
                    Toast.makeText(magiListMusicActivity.this, "Can't trim music", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                    AnimMath.dismissProgressDialog();
                    Toast.makeText(magiListMusicActivity.this, "Can't trim music", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * The selected tab card gets orange1 and the other gets blacktrans; both texts stay white
     * either way.
     */
    public final void updateTabStyles(boolean isLocalSelected) {
        if (isLocalSelected) {
            txtLocal.setTextColor(getResources().getColor(R.color.white));
            cvLocal.setCardBackgroundColor(getResources().getColor(R.color.orange1));
            txtFeatured.setTextColor(getResources().getColor(R.color.white));
            cvFeatured.setCardBackgroundColor(getResources().getColor(R.color.blacktrans));
        } else {
            txtLocal.setTextColor(getResources().getColor(R.color.white));
            cvLocal.setCardBackgroundColor(getResources().getColor(R.color.blacktrans));
            txtFeatured.setTextColor(getResources().getColor(R.color.white));
            cvFeatured.setCardBackgroundColor(getResources().getColor(R.color.orange1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        Intent menuData;

        // Second stage, the trim screen's result. start_trim defaults to 0, and the length comes
        // from the static SelectionState.selectedCount rather than from the Intent. Exceptions,
        // such as a null data, are only logged.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            try {
                path = data.getStringExtra("link_music");
                selectedMusicName = data.getStringExtra("name_music");
                int start = data.getIntExtra("start_trim", 0);
                int end = SelectionState.selectedCount;

                trimMusic(path, start, end);
            } catch (Exception e) {
                Log.d("erreor", e.getMessage());
            }
        }

        // First stage: a picked URI is turned into a file path and sent to the trim screen with
        // request 16, whose result comes back through the block above. Failures here are dropped
        // silently.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            try {
                String realPath = AppUtils.getPathFromUri(this, data.getData());
                menuData = new Intent(this, magiTrimMusicActicity.class);
                menuData.putExtra("link_music", realPath);
                menuData.putExtra("name_music", new File(realPath).getName());
                startActivityForResult(menuData, 16);
            } catch (Exception ex) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        // Releases the adapter's player before super.onDestroy.
        adapter.releasePlayer();
        super.onDestroy();
    }
}
