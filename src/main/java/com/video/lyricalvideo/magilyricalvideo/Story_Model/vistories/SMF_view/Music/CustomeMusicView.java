/*
 * Shows a panel of online music, grouped into categories, where each track can be downloaded,
 * previewed and then picked. getCategory fetches the category list, and setupTabs adds one tab per
 * category; selecting a tab requests that category's track list, which is handed to
 * MusicListCallback. MusicCategoryAdapter shows each track with a download or a use icon,
 * depending on whether the file is already in the mp3 folder. Tapping a row calls showDialog,
 * which either plays the local file with the AudioWife singleton or starts MusicDownloadTask to
 * save the file and then play it. The row taps and the task share downloadState as a gate, the
 * static player, and the static percentageText, which points at the tapped row's percentage view.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.ui.view.music.CategoryResponse;
import app.ui.view.music.HideMusicViewListener;
import app.ui.view.music.MusicCategory;
import app.ui.view.music.MusicListCallback;
import app.ui.view.music.MusicTrack;
import app.ui.view.music.SelectMusicFileListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import nl.changer.audiowife.AudioWife;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

import org.json.JSONObject;

public class CustomeMusicView extends LinearLayout {

    /**
     * Null until the category response arrives in getCategory; setupTabs reads it, so it must not
     * run before that.
     */
    public List<MusicCategory> categories;
    public RecyclerView categoryRecycler;
    public MusicCategoryAdapter categoryAdapter;
    public TabLayout tabLayout;
    /**
     * One-based category number, equal to the tab position plus one, which is appended to the
     * track list URL; tab position 0 requests category 1.
     */
    public int categoryIndex = 0;
    public ImageView backButton;
    public RelativeLayout loadingLayout;
    // 1 while a download is running, 0 otherwise
    public int downloadState = 0;
    /**
     * Static, so every instance shares it and the most recently constructed view sets it.
     */
    public static RelativeLayout musicLayout;
    public ImageView playButton;
    public ImageView pauseButton;
    public TextView audioNameText;
    /**
     * Details of the most recently tapped track, set in showDialog; audioUrl has its spaces
     * replaced by %20 just before a download starts.
     */
    public int audioSize;
    public String audioName;
    public String audioUrl;
    /**
     * Static reference to the AudioWife instance last started; showDialog releases it before
     * playing a local file and pauses it before starting a download.
     */
    public static AudioWife player;
    /**
     * Set to true in showDialog and in onPostExecute once playback is started.
     */
    public Boolean isPlaying;
    /**
     * Hidden when the category response arrives and shown again if the category request fails.
     */
    public static RelativeLayout loaderLayout;
    /**
     * Static and repointed by showDialog at the percentage view of the tapped row, so download
     * progress only appears on that row.
     */
    public static TextView percentageText;
    public ImageView createButton;
    public SeekBar seekBar;
    public LinearLayout selectMusicLayout;
    /**
     * Inflates the layout into this view and looks up its children before calling getCategory,
     * because the request callbacks touch loaderLayout and tabLayout.
     */
    public CustomeMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.m_view_edit_music2, this, true);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        loadingLayout =  (RelativeLayout)findViewById(R.id.loading);


        selectMusicLayout=(LinearLayout)findViewById(R.id.layoutSelectMusic);


        categoryRecycler = findViewById(R.id.rcvCategoryMusic);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        categoryRecycler.setHasFixedSize(true);


        TextView percentageView = (TextView)findViewById(R.id.tv_percentage);
        seekBar = findViewById(R.id.seekBar2);
        createButton = findViewById(R.id.btn_create);
        playButton = findViewById(R.id.iv_play);
        pauseButton = findViewById(R.id.iv_pause);
        audioNameText = findViewById(R.id.tv_audioname);
        loaderLayout =(RelativeLayout)findViewById(R.id.rl_mainloader);
        musicLayout =(RelativeLayout)findViewById(R.id.musci);

backButton = (ImageView)findViewById(R.id.back);
// The back arrow hides the panel through HideMusicViewListener, which is given this view.
backButton.setOnClickListener(new HideMusicViewListener(this));
        downloadState = 0;
        getCategory();

    }


    /**
     * Adds one tab per category, labelled with its name. The listener is registered before the
     * first addTab, and that tab is added as selected, so its selection fires onTabSelected and
     * loads category 1 without a tap.
     */
    public void setupTabs(){
        Log.d("AAAA", "setupTabIconsmagic"+categories.size());
        for (int i = 0; i < categories.size(); i++) {
            try {
                // Selecting a tab loads the music list of that category
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Log.e("juikjui","  " +tab.getPosition());

                        categoryIndex=tab.getPosition()+1;

                        loadingLayout.setVisibility(View.VISIBLE);
                        int cigIndex=categoryIndex;
                        // Builds the track list URL from the base plus the one-based index; tab
                        // position 2 gives the base followed by "3".
                        String catUrl=magiDrawerActivity.coverGridMusicData+cigIndex;
                        Log.e("catUrl","----------"+catUrl);
                        try {

                            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(catUrl);
                            getRequestBuilder.setTag("test");
                            getRequestBuilder.setPriority(Priority.LOW);
                            ANRequest getRequest = getRequestBuilder.build();
                            // The JSON response for the category is passed to MusicListCallback
                            // together with this view; loadingLayout is made visible just before
                            // the request.
                            MusicListCallback callback = new MusicListCallback(CustomeMusicView.this);
                            getRequest.getAsJSONObject(callback);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }



                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
                StringBuilder sb = new StringBuilder();
                sb.append(categories.get(i).getName());
                Log.e("kkkkk123","---"+sb.toString());
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(sb.toString());
                // The selected flag is true only when no tab exists yet, so only the first
                // category's tab starts out selected.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        }


    }

    /**
     * Requests the category list from coverGridMusicCat and parses the response with Gson into
     * CategoryResponse. On an error it only logs and shows loaderLayout, so categories stays null
     * and no tabs are built.
     */
    public void getCategory(){
        String catUrl=magiDrawerActivity.coverGridMusicCat;
        Log.e("catUrl","----------"+catUrl);

        try {

            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(catUrl);
            getRequestBuilder.setTag("test");
            getRequestBuilder.setPriority(Priority.LOW);
            ANRequest getRequest = getRequestBuilder.build();
            JSONObjectRequestListener callback = new JSONObjectRequestListener() {
                @Override
                public void onError(ANError anError) {
                    Log.e("AndroidNetworking", anError.getErrorDetail());
                    loaderLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onResponse(JSONObject response) {
                    loaderLayout.setVisibility(GONE);
                    Log.e("AndroidNetworking", "onResponse");

                    try {
                        Gson gson = new Gson();
                        CategoryResponse jsonObject = gson.fromJson(response.toString(), CategoryResponse.class);

                        // The list has to be stored before setupTabs runs, because setupTabs loops
                        // over this field.
                        categories = jsonObject.getCategories();

                        setupTabs();
                        Log.e("arrayListCategory", "----------" + categories.size());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            getRequest.getAsJSONObject(callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }


    /**
     * Binds the tracks of one category. Rows are not MusicViewHolder only if another view type is
     * added, and those rows are skipped in onBindViewHolder.
     */
    public class MusicCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * The tracks of one category, one row per entry, bound by position.
         */
        public List<MusicTrack> tracks;
        public Context context;


        public MusicCategoryAdapter(Context context, List<MusicTrack> tracks) {
            this.tracks = tracks;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.tracks.size();
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is its position, so ids shift whenever the list changes.
            return (long) position;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {


            if (viewHolder instanceof MusicViewHolder) {

                final MusicTrack track = tracks.get(position);

                MusicViewHolder holder = (MusicViewHolder) viewHolder;

                holder.categoryName.setText(track.getName());

                // Creates the mp3 folder under coverGridPath on bind if it does not exist yet, so
                // later lookups and downloads have a target directory.
                File file = new File(magiDrawerActivity.coverGridPath + "/mp3/");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Only the last path segment of the track's audio URL is used. For example,
                // ".../songs/a.mp3" is looked up as coverGridPath/mp3/a.mp3, and if that file
                // exists the row shows the use icon instead of the download icon.
                File audioFile = new File(track.getAudio());
                if (new File(magiDrawerActivity.coverGridPath + "/mp3/" + audioFile.getName()).exists()) {
                    holder.useMusic.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.GONE);
                } else {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.useMusic.setVisibility(View.GONE);
                }
                // The percentage is hidden on every bind; showDialog makes it visible only for the
                // row that starts a download.
                holder.percentage.setVisibility(View.GONE);

                // A tap hides the download icon straight away; then it either opens the track, or
                // shows a toast while another download is still running.
                holder.mainLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MusicViewHolder holder1 = (MusicViewHolder) viewHolder;
                        holder1.downloadButton.setVisibility(View.GONE);
                        if (downloadState == 0) {
                            // The holder passed here is the one from this bind, so showDialog and
                            // the download task update this row's views.
                            showDialog(track.getName(), track.getAudioSize(), track.getAudio(), holder);
                        } else {
                            Toast.makeText(context, "Please Wait...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one view type, so every row is built as a MusicViewHolder.
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.s_mbitf_item_music_sub_cat, parent, false);
            return new MusicViewHolder(view);
        }

        /**
         * Keeps the row views that the adapter, showDialog and MusicDownloadTask update: the name,
         * the click area, the progress bar, the percentage and the three icons.
         */
        public class MusicViewHolder extends RecyclerView.ViewHolder {

            public TextView categoryName;
            public LinearLayout mainLayout;

            public ProgressBar progressBar;

            public TextView percentage;
            public ImageView selectImage,downloadButton,useMusic;

            public MusicViewHolder(View view) {
                super(view);
                categoryName = view.findViewById(R.id.catname);
                mainLayout = view.findViewById(R.id.liniarmain);
                TextView size = (TextView) view.findViewById(R.id.size);
                ImageView imgDisplay = (ImageView) view.findViewById(R.id.imgDisplay);
                selectImage = (ImageView) view.findViewById(R.id.imgSelect);
                ImageView dot = (ImageView) view.findViewById(R.id.imgDot);
                progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                percentage = (TextView)view.findViewById(R.id.tv_percentage);
                downloadButton = (ImageView)view.findViewById(R.id.btn_download);
                useMusic = (ImageView)view.findViewById(R.id.use_music);
            }
        }
    }


    /**
     * Downloads one track to filePath in the background and reports progress as a percentage to
     * the static percentageText. On success it plays the file through AudioWife; on failure it
     * deletes the partial file.
     */
    @SuppressLint("StaticFieldLeak")
    public class MusicDownloadTask extends AsyncTask<String, String, String> {
        public String url;
        public int audioSize;
        public String filePath;
        public ProgressBar progressBar;
        public ImageView useMusicImage;
        public ImageView selectImage;

        /**
         * Cleared in the background catch block and read in onPostExecute on the UI thread to
         * choose between failure and playback.
         */
        public Boolean succeeded = true;

        public MusicDownloadTask (Context context, String url, int audioSize, String filePath, ProgressBar progressBar, ImageView selectImage, MusicCategoryAdapter.MusicViewHolder holder) {
            this.url = url;
            this.audioSize = audioSize;
            this.filePath = filePath;
            this.progressBar = progressBar;
            this.selectImage = selectImage;
            this.useMusicImage = holder.useMusic;
        }

        protected String doInBackground(String... aurl) {

            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = this.audioSize;
                // Reads through an 8192-byte buffered stream in 1024-byte chunks, writing each
                // chunk to filePath as it arrives.
                BufferedInputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                OutputStream output = new FileOutputStream(this.filePath);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                // The partial file is deleted so that the adapter's existence check does not later
                // treat a broken download as finished.
                try {
                    succeeded = false;
                    new File(this.filePath).delete();
                } catch (Exception exception) {
                    e.printStackTrace();
                }
                Log.e("Error: ", e.getMessage());
                return null;
            }
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            try {
                // The percentage text is parsed back to an int and shown on the tapped row, and
                // the play button stays hidden while the download runs. Any exception here, for
                // example percentageText being null, is ignored.
                percentageText.setText(Integer.parseInt(progress[0]) + "%");
                playButton.setVisibility(View.GONE);
            } catch (Exception e2) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Makes the track name label visible as soon as the download begins.
            audioNameText.setVisibility(View.VISIBLE);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On failure, downloadState returns to 0 so rows can be tapped again, and no
                // playback is attempted.
                if (!succeeded) {
                    new StringBuilder().append("Can't Play Audio").append(this.url);
                    downloadState = 0;
                } else{
                    File  filePath = new File(this.filePath);

                    try {
                        isPlaying = true;
                        downloadState = 0;
                        this.progressBar.setVisibility(View.GONE);
                        this.selectImage.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        this.useMusicImage.setVisibility(View.VISIBLE);
                        percentageText.setVisibility(View.GONE);
                        // Records the downloaded file's absolute path in the shared storagePath of
                        // magiDrawerActivity.
                        magiDrawerActivity.storagePath = filePath.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Playback is started only if the file exists. The AudioWife singleton is
                        // bound to the panel's seek bar and play/pause views and stored in the
                        // static player.
                        if (filePath.exists()) {
                            try {
                                AudioWife audioPlayer = AudioWife.getInstance();
                                Uri audioUri = Uri.fromFile(new File(filePath.getAbsolutePath()));
                                audioPlayer.init(CustomeMusicView.this.getContext(), audioUri);
                                audioPlayer.setSeekBar(seekBar);
                                audioPlayer.setPlayView(playButton);
                                audioPlayer.setPauseView(pauseButton);
                                player = audioPlayer;
                                audioPlayer.play();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            File file = new File(this.filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    private void showDialog(final String name, final int size, final String url, final MusicCategoryAdapter.MusicViewHolder holder) {

        Log.e("showDialog","showDialog");

        seekBar.setProgress(0);

        selectMusicLayout.setVisibility(GONE);
        holder.selectImage.setVisibility(View.GONE);
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);

        audioName = name;
        audioSize = size;
        audioUrl = url;
        percentageText =  holder.percentage;

        // Used only for the last path segment of the URL. It is taken before the %20 replacement,
        // so the local file name keeps any spaces.
        File AudioDic = new File(audioUrl);

        File fullfile = new File(magiDrawerActivity.coverGridPath + "/mp3/" +AudioDic.getName());
        // The file is already downloaded: the previous player is released, the row shows the use
        // icon, and the local file is played straight away.
        if (fullfile.exists()) {

            percentageText.setVisibility(View.GONE);
            holder.useMusic.setVisibility(View.VISIBLE);

            try {
                if  (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            downloadState = 0;
            holder.progressBar.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);
            holder.useMusic.setVisibility(View.VISIBLE);

            try {
                // AudioWife is wired to the seek bar and the play/pause views only if all three
                // exist.
                if ((this.seekBar != null && this.playButton != null) && this.pauseButton != null) {
                    try {
                        AudioWife audioPlayer = AudioWife.getInstance();
                        Uri withAppendedPath = Uri.fromFile(new File(fullfile.getAbsolutePath()));
                        audioPlayer.init(getContext(), withAppendedPath);
                        audioPlayer.setSeekBar(this.seekBar);
                        audioPlayer.setPlayView(this.playButton);
                        audioPlayer.setPauseView(this.pauseButton);
                        player = audioPlayer;
                        audioPlayer.play();
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // After local playback starts, the row's progress bar and selection icon end up
            // hidden.
            if (holder.progressBar.getVisibility() == View.VISIBLE) {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (holder.selectImage.getVisibility() == View.GONE) {
                holder.selectImage.setVisibility(View.GONE);
            }
            holder.selectImage.setVisibility(View.GONE);
            isPlaying = true;
        }
        else {

            // Not yet downloaded: the row's percentage is shown, the use icon is hidden, and any
            // current playback is paused. A null player throws here, and that exception is caught
            // and printed.
            percentageText.setVisibility(View.VISIBLE);
            holder.useMusic.setVisibility(View.GONE);

            seekBar.setProgress(0);
            holder.selectImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);

            try {
                this.player.pause();
            } catch (Exception exception) {
                System.out.println(exception.getMessage());
            }
            try {
                // Spaces are encoded so the URL can be opened; "my song.mp3" becomes
                // "my%20song.mp3".
                this.audioUrl = this.audioUrl.replace(" ", "%20");
                int downloadSize = this.audioSize;
                // This is set before the task starts, so taps on other rows during the download
                // get the "Please Wait..." toast instead of starting a second download. It returns
                // to 0 in onPostExecute.
                this.downloadState = 1;
                // The target path is coverGridPath/mp3/ plus the file name taken from the
                // unencoded URL, which is the same path that onBindViewHolder and the existence
                // check use.
                new MusicDownloadTask(null, this.audioUrl, downloadSize, magiDrawerActivity.coverGridPath + "/mp3/" + AudioDic.getName(), holder.progressBar, holder.selectImage,holder).execute(new String[0]);
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }

        audioNameText.setText(audioName);
        // The drawable is mutated before tinting, so the theme3text SRC_IN filter changes only
        // this seek bar and not others that share the same drawable state.
        Drawable progressDrawable = seekBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getContext().getResources().getColor(R.color.theme3text), PorterDuff.Mode.SRC_IN);
        seekBar.setProgressDrawable(progressDrawable);

        // The use icon is given the expected local file in both branches, even while a download is
        // still in progress.
        holder.useMusic.setOnClickListener(new SelectMusicFileListener(this,new File(fullfile.getAbsolutePath())));

    }
}
