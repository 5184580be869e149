package app.ui.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

import app.player.AudioPlayer;
import app.editor.text.SongListFragment;
import app.render.AnimMath;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import magic.video.maker.magicvideomaker.R;

@SuppressLint("ValidFragment")
public class MusicPickerDialog extends DialogFragment {
    public String songName;
    public int songIndex;
    public MusicPickerDialog.SongSelectListener listener;
    public Dialog dialog;
    public ImageView cancelButton;
    public ImageView createButton;
    /**
     * Static views outlive the dialog instance, and each new dialog replaces them.
     */
    public static ImageView selectSongImage;
    public ProgressBar progressBar;
    public TextView percentText;
    public DownloadTask downloadTask;
    public ImageView playButton;
    public ImageView pauseButton;
    public static SeekBar seekBar;
    public static RelativeLayout ringLayout;
    public static Animation rotateAnim;
    public AudioPlayer player;
    public String songUrl;
    public boolean ready = false;
    public Boolean playable = Boolean.FALSE;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must come before setContentView, or the window throws.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.m_add_music_dialog);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);

        ringLayout = dialog.findViewById(R.id.rl_ring);
        selectSongImage = (ImageView) dialog.findViewById(R.id.img_selectsong);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        percentText = (TextView) dialog.findViewById(R.id.tv_percentage);
        seekBar = (SeekBar) dialog.findViewById(R.id.seekBar2);
        cancelButton = (ImageView) dialog.findViewById(R.id.btn_cancel);
        createButton = (ImageView) dialog.findViewById(R.id.btn_create);
        playButton = (ImageView) dialog.findViewById(R.id.iv_play);
        pauseButton = (ImageView) dialog.findViewById(R.id.iv_pause);
        TextView audioName = (TextView) dialog.findViewById(R.id.tv_audioname);

        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        Window window2 = dialog.getWindow();
        // A full-screen layout here replaces the earlier -1, -2 one.
        window2.setLayout(-1, -1);
        window2.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
        // Cached files live in appFolder/mp3, named by the last segment of the song URL.
        File dir = new File(AnimMath.appFolder + "/mp3/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File fileMp3 = new File(songUrl);
        // Two songs whose URLs end in the same file name share one cache file.
        File mp3 = new File(AnimMath.appFolder + "/mp3/" + fileMp3.getName());

        try {
            // A cached file skips the download and starts playback right away.
            if (mp3.exists()) {
                // already downloaded: play it right away
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressBar.setVisibility(View.GONE);
                try {
                    if (MusicPickerDialog.this.seekBar != null && MusicPickerDialog.this.playButton != null && MusicPickerDialog.this.pauseButton != null) {
                        try {
                            // AudioPlayer is one shared instance, reused and re-pointed at this
                            // dialog's seek bar and buttons.
                            if (AudioPlayer.instance == null) {
                                AudioPlayer.instance = new AudioPlayer();
                            }
                            AudioPlayer audioPlayer = AudioPlayer.instance;
                            audioPlayer.init2(getActivity(), Uri.fromFile(mp3));
                            audioPlayer.setSeekBar(MusicPickerDialog.this.seekBar);
                            audioPlayer.setPlayView(MusicPickerDialog.this.playButton);
                            audioPlayer.setPauseView(MusicPickerDialog.this.pauseButton);
                            MusicPickerDialog.this.player = audioPlayer;
                            audioPlayer.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                // Only a playable file lets the create button call onSelect.
                playable = true;
            } else {
                // Spaces become %20 before the URL is built; other unsafe characters are left as
                // they are.
                MusicPickerDialog.this.songUrl = songUrl.replace(" ", "%20");
                // songIndex is passed as the expected size in bytes, the divisor for the percent
                // shown.
                downloadTask = new DownloadTask(MusicPickerDialog.this, songUrl, songIndex,
                        AnimMath.appFolder + "/mp3/" + fileMp3.getName());
                downloadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The file is checked when the dialog is built; a later download sets ready in
        // onPostExecute instead.
        File avifile = new File(mp3.getAbsolutePath());
        audioName.setText(songName);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int default_INDEX = SongListFragment.DEFAULT_INDEX;
                MagiVideoEditActivity.songAdapter.notifyDataSetChanged();
                try {
                    if (downloadTask != null) {
                        try {
                            // a partly downloaded file is removed
                            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                try {
                                    File aviFile = new File(AnimMath.appFolder + "/mp3/" + fileMp3.getName());
                                    if (aviFile.exists()) {
                                        try {
                                            aviFile.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            downloadTask.cancel(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (player != null) {
                        try {
                            player.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The listener is told of the cancel before the dialog is dismissed.
                    listener.onCancel();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (avifile.exists()) {
            ready = true;
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MagiVideoEditActivity.addMusicLayout.setVisibility(View.GONE);
                // Before the file exists, create only shows a wait toast.
                if (ready) {
                    try {
                        createButton.clearAnimation();
                        if (player != null) {
                            try {
                                player.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Without playable, create hides the music layout and releases the player
                        // but does nothing more.
                        if (playable) {
                            try {
                                // audioPath is set before onSelect, since the listener reads it.
                                AnimMath.audioPath = avifile.getAbsolutePath();
                                listener.onSelect(dialog, avifile.getAbsolutePath(), avifile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Please Wait", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return dialog;
    }

    @SuppressLint({"StaticFieldLeak", "ValidFragment"})
    public class DownloadTask extends AsyncTask<String, String, String> {
        public String url;
        public int fileSize;
        public String filePath;
        public Boolean success = Boolean.TRUE;

        public DownloadTask(MusicPickerDialog fragment, String url, int fileSize, String filePath) {
            this.url = url;
            this.fileSize = fileSize;
            this.filePath = filePath;
        }

        public void onCancelled() {
            super.onCancelled();
            // Cancelling deletes the file, as a partial one would count as a cache hit next time.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String[] strArr) {
            try {
                URL url = new URL(this.url);
                url.openConnection().connect();
                int i = this.fileSize;
                // The stream is opened a second time; the connect above only fails fast on an
                // unreachable host.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(this.filePath);
                byte[] bArr = new byte[1024];
                long j = 0;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j += (long) read;
                    // Percent is bytes read times 100 over the expected size, e.g. 512000 of
                    // 1024000 gives 50. An expected size of 0 throws, marking the download failed.
                    publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) i)))});
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                try {
                    // Any failure marks the download unsuccessful so onPostExecute shows an error
                    // instead of playing.
                    this.success = Boolean.valueOf(false);
                } catch (Exception e1) {
                    e.printStackTrace();
                }
                File partFile = new File(this.filePath);
                if (partFile.exists()) {
                    partFile.delete();
                }
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            try {
                if (!this.success.booleanValue()) {
                    Toast.makeText(MusicPickerDialog.this.getContext(), "Can't Play Audio" + this.url, Toast.LENGTH_SHORT).show();
                    return;
                }
                // ready and playable are set before the existence check, so create can go on even
                // if the file is missing.
                ready = true;
                final File file = new File(this.filePath);
                try {
                    playable = true;
                    progressBar.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    AnimMath.audioPath = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!file.exists()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    if (AudioPlayer.instance == null) {
                        AudioPlayer.instance = new AudioPlayer();
                    }
                    AudioPlayer audioPlayer = AudioPlayer.instance;
                    audioPlayer.init2(getActivity(), Uri.fromFile(file));
                    audioPlayer.setSeekBar(MusicPickerDialog.this.seekBar);
                    audioPlayer.setPlayView(MusicPickerDialog.this.playButton);
                    audioPlayer.setPauseView(MusicPickerDialog.this.pauseButton);
                    MusicPickerDialog.this.player = audioPlayer;
                    audioPlayer.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public void onProgressUpdate(String[] strArr) {
            super.onProgressUpdate(strArr);
            // The value is parsed back from the string that publishProgress sent.
            MusicPickerDialog.this.percentText.setText(new StringBuilder().append(Integer.parseInt(strArr[0])).append("%").toString());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releasing the player here stops playback however the dialog closes.
        super.onDismiss(dialog);
        try {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ValidFragment")
    public MusicPickerDialog(String songName, int songIndex, String songUrl, MusicPickerDialog.SongSelectListener listener) {
        this.songName = songName;
        this.songIndex = songIndex;
        this.listener = listener;
        this.songUrl = songUrl;
    }

    public MusicPickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system rebuilds an open dialog after a restart without its song or listener, so
        // that copy closes at once instead of showing.
        if (songUrl == null) {
            dismiss();
        }
    }

    public interface SongSelectListener {
        void onSelect(Dialog dialog, String outputPath, String audioPath);

        void onCancel();
    }
}
