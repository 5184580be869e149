/*
 * Previews one song in a full-screen dialog, then lets the user confirm it or cancel. The song
 * plays from a cached copy under the app folder's mp3 directory, which is downloaded first if
 * missing. onCreateDialog builds the views and loads a banner ad. It then either starts the
 * AudioWife player at once or runs AudioDownloadTask, whose onPostExecute starts the same player
 * later. The canPlay and prepared flags, shared by the create button and the task, block
 * confirming until the file is on disk.
 */
package app.ui.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;

import nl.changer.audiowife.AudioWife;

import app.editor.text.SongListFragment;
import app.render.AnimMath;
import ads.AdManager;
import magic.video.maker.magicvideomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class AudioPlayerDialog extends DialogFragment {
    /**
     * Gates the create button. It is set when the file already exists at creation or when a
     * download succeeds, and cleared by the first accepted tap.
     */
    public boolean canPlay = false;
    public ImageView cancelButton;
    public ImageView createButton;
    public SeekBar seekBar;
    public ImageView playButton;
    public ImageView pauseButton;
    public ProgressBar progressBar;
    public TextView percentageText;
    public Dialog dialog;
    /**
     * True once the local file is ready to play; while false, the create button returns without
     * saving.
     */
    public Boolean prepared;
    public String title;
    /**
     * AudioDownloadTask divides by this value to get its percentage, using it in place of a byte
     * length.
     */
    public int durationMs;
    /**
     * Remote or source path whose last segment names the cached file; spaces become %20 before
     * downloading.
     */
    public String url;
    public AudioWife player;
    public AudioSaveListener saveListener;
    public AudioActionListener actionListener;
    public AudioDownloadTask downloadTask;

    @SuppressLint({"ValidFragment"})
    public AudioPlayerDialog(String title, int durationMs, String url, AudioSaveListener saveListener, AudioActionListener actionListener) {
        this.prepared = Boolean.valueOf(false);
        this.title = title;
        this.durationMs = durationMs;
        this.url = url;
        this.saveListener = saveListener;
        this.actionListener = actionListener;
    }

    /**
     * Leaves every field at its default, so title, url and both listeners are null.
     */
    public AudioPlayerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = super.onCreateDialog(bundle);
        // The window feature must be requested before setContentView, so this call stays ahead of
        // the content.
        Objects.requireNonNull(this.dialog.getWindow()).requestFeature(1);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.magi_dialog_audio);
        this.dialog.getWindow().setLayout(-1, -1);
        this.dialog.getWindow().clearFlags(2);
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= 28) {
            this.dialog.getWindow().setFlags(512, 512);
            this.dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        try {
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressBar = (ProgressBar) this.dialog.findViewById(R.id.progressbar);
        this.percentageText = (TextView) this.dialog.findViewById(R.id.tv_percentage);
        this.seekBar = (SeekBar) this.dialog.findViewById(R.id.seekBar2);
        this.cancelButton = (ImageView) this.dialog.findViewById(R.id.btn_cancel);
        this.createButton = (ImageView) this.dialog.findViewById(R.id.btn_create);
        this.playButton = (ImageView) this.dialog.findViewById(R.id.iv_play);
        this.pauseButton = (ImageView) this.dialog.findViewById(R.id.iv_pause);
        TextView titleView = (TextView) this.dialog.findViewById(R.id.tv_audioname);
        final LinearLayout adContainer = (LinearLayout) this.dialog.findViewById(R.id.mr_kvllAdviewnm);
        ShimmerFrameLayout bannerShimmer = (ShimmerFrameLayout) this.dialog.findViewById(R.id.shimmer_container_banner);
        final LinearLayout mainLayout = (LinearLayout) this.dialog.findViewById(R.id.main_layout);
        // On failure both the ad container and main_layout are hidden; on success only the
        // container is shown and main_layout is left as it is.
        AdManager.loadBanner1(getActivity(), adContainer, bannerShimmer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                adContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });
        // Creates the cache directory before any download writes into it; the result of mkdirs is
        // not checked.
        File mp3Dir = new File(AnimMath.appFolder + "/mp3/");
        if (!mp3Dir.exists()) {
            mp3Dir.mkdirs();
        }
        File audioFile = new File(this.url);
        // The cache path is the url's last segment under appFolder/mp3, so ".../songs/a b.mp3"
        // gives "appFolder/mp3/a b.mp3". It is built before spaces are encoded, so the local name
        // keeps the space.
        final File outputFile = new File(AnimMath.appFolder + "/mp3/" + audioFile.getName());
        try {
            // A cached file plays at once with no download.
            if (outputFile.exists()) {
                // player is null on first creation, so this release only runs if onCreateDialog
                // runs again on the same instance.
                if (this.player != null) {
                    try {
                        this.player.release();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                this.progressBar.setVisibility(View.GONE);
                this.percentageText.setVisibility(View.GONE);
                try {
                    if (!(this.seekBar == null || this.playButton == null || this.pauseButton == null)) {
                        try {
                            // AudioWife is used through getInstance: init points it at the local
                            // file, and the seek bar and play/pause views are bound before play
                            // starts.
                            AudioWife audioPlayer = AudioWife.getInstance();
                            audioPlayer.init(getActivity(), Uri.fromFile(outputFile));
                            audioPlayer.setSeekBar(this.seekBar);
                            audioPlayer.setPlayView(this.playButton);
                            audioPlayer.setPauseView(this.pauseButton);
                            this.player = audioPlayer;
                            audioPlayer.play();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                this.progressBar.setVisibility(View.GONE);
                this.prepared = Boolean.valueOf(true);
            } else {
                // Only spaces are encoded. The encoded url is stored back and passed to the task,
                // while the destination path keeps the unencoded name.
                String replace = this.url.replace(" ", "%20");
                this.url = replace;
                this.downloadTask = new AudioDownloadTask(replace, this.durationMs, AnimMath.appFolder + "/mp3/" + audioFile.getName());
                // Progress and completion come back on the UI thread through the task's callbacks
                // below.
                this.downloadTask.execute(new String[0]);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        // Same path as outputFile; whether it exists decides below if confirming is allowed
        // straight away.
        File saveFile = new File(outputFile.getAbsolutePath());
        titleView.setText(this.title);
        // mutate gives this seek bar its own drawable copy, so the yellow filter does not tint
        // other views sharing the same drawable state.
        Drawable progressDrawable = this.seekBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_IN);
        this.seekBar.setProgressDrawable(progressDrawable);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (AudioPlayerDialog.this.downloadTask != null) {
                        try {
                            // Only a running download leaves a partial file; a finished task's
                            // file stays as the cache.
                            if (AudioPlayerDialog.this.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                // Remove the partly downloaded file
                                try {
                                    File saveFile = new File((AnimMath.appFolder + "/mp3/") + audioFile.getName());
                                    if (saveFile.exists()) {
                                        try {
                                            saveFile.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // cancel(true) interrupts the background thread, and onCancelled then
                            // deletes the file if it is still there.
                            AudioPlayerDialog.this.downloadTask.cancel(true);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (AudioPlayerDialog.this.player != null) {
                        try {
                            AudioPlayerDialog.this.player.release();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    // Dismissing also triggers onDismiss, which repeats the cancel and release.
                    AudioPlayerDialog.this.dialog.dismiss();
                    // Resetting the adapter refreshes the song list.
                    SongListFragment songListFragment = AudioPlayerDialog.this.actionListener.getSongListFragment();
                    songListFragment.songList.setAdapter(songListFragment.songAdapter);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        });
        // A cached file is ready now; otherwise canPlay stays false until the download's
        // onPostExecute.
        if (saveFile.exists()) {
            this.canPlay = true;
        }
        this.createButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // canPlay is cleared before anything else, so later taps fall through to the
                // Please Wait toast.
                if (AudioPlayerDialog.this.canPlay) {
                    AudioPlayerDialog.this.canPlay = false;
                    try {
                        AudioPlayerDialog.this.createButton.clearAnimation();
                        if (AudioPlayerDialog.this.player != null) {
                            try {
                                AudioPlayerDialog.this.player.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    try {
                        // While prepared is false, the tap is used up without saving and without a
                        // toast.
                        if (!AudioPlayerDialog.this.prepared) {
                            return;
                        }
                        try {
                            // The path is published through the static AnimMath.audioPath before
                            // the listener is told. The listener gets the same absolute path for
                            // both arguments.
                            AnimMath.audioPath = outputFile.getAbsolutePath();
                            AudioPlayerDialog.this.saveListener.onAudioSaved(AudioPlayerDialog.this.dialog, outputFile.getAbsolutePath(), outputFile.getAbsolutePath());
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                }
                // Reached whenever canPlay is false, including after a confirmed tap.
                Toast.makeText(AudioPlayerDialog.this.getActivity(), "Please Wait", Toast.LENGTH_SHORT).show();
            }
        });
        return this.dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        try {
            if (this.downloadTask != null) {
                this.downloadTask.cancel(true);
            }
            if (this.player != null) {
                try {
                    this.player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public interface AudioSaveListener {
        void onAudioSaved(Dialog dialog, String audioPath, String audioName);
    }

    public interface AudioActionListener {
        SongListFragment getSongListFragment();
    }

    @SuppressLint("StaticFieldLeak")
    public class AudioDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Starts true and is set false on any exception in doInBackground; onPostExecute reads it.
         */
        public Boolean success;
        public String url;
        public String path;
        public int durationMs;

        public AudioDownloadTask(String url, int durationMs, String audioLocalPath) {
            this.success = Boolean.valueOf(true);
            this.url = url;
            this.durationMs = durationMs;
            this.path = audioLocalPath;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            AudioPlayerDialog.this.percentageText.setText("" + Integer.parseInt(strArr[0]) + "%");
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                URL url = new URL(this.url);
                // connect opens one connection, and openStream below opens a separate one for the
                // actual read.
                url.openConnection().connect();
                int i = this.durationMs;
                // Bytes are read in 1024-byte chunks through an 8192-byte buffer.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(this.path);
                byte[] bArr = new byte[1024];
                long j = 0;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    // At end of stream both streams are flushed and closed, and success stays
                    // true.
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    long j2 = j + (long) read;
                    // Percent is bytes so far times 100 over durationMs, done in long to avoid int
                    // overflow: 50000 bytes with durationMs 200000 gives 25. The value is not
                    // capped, and a durationMs of 0 throws ArithmeticException, which is caught as
                    // a failure.
                    publishProgress("" + ((int) ((100 * j2) / ((long) i))));
                    fileOutputStream.write(bArr, 0, read);
                    j = j2;
                }
            } catch (Exception e) {
                // Any failure marks the task failed and deletes the partial file.
                try {
                    this.success = Boolean.valueOf(false);
                    new File(this.path).delete();
                } catch (Exception e2) {
                    e.printStackTrace();
                }
                Log.e("Error: ", e.getMessage());
                return null;
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            File audioFile = new File(this.path);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }

        @Override
        public void onPostExecute(String str) {
            File audioFile;
            super.onPostExecute(str);
            try {
                // On failure it shows a toast with the url and leaves canPlay and prepared false,
                // so the create button keeps showing Please Wait.
                if (!this.success) {
                    Toast.makeText(getContext(), "Can't Play Audio" + this.url, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success it enables confirming and hides the progress views before playback
                // starts.
                AudioPlayerDialog.this.canPlay = true;
                audioFile = new File(this.path);
                try {
                    AudioPlayerDialog.this.prepared = true;
                    AudioPlayerDialog.this.progressBar.setVisibility(View.GONE);
                    AudioPlayerDialog.this.percentageText.setVisibility(View.GONE);
                    AudioPlayerDialog.this.pauseButton.setVisibility(View.VISIBLE);
                    AnimMath.audioPath = audioFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // If the file is missing, nothing plays, but the flags set above stay set.
                    if (!audioFile.exists()) {
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                try {
                    // Same setup as the cached path in onCreateDialog: init the shared instance on
                    // the file, bind the views, then play.
                    AudioWife audioPlayer = AudioWife.getInstance();
                    audioPlayer.init(getActivity(), Uri.fromFile(audioFile));
                    audioPlayer.setSeekBar(seekBar);
                    audioPlayer.setPlayView(playButton);
                    audioPlayer.setPauseView(pauseButton);
                    player = audioPlayer;
                    player.play();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
