/*
 * Lists the device's music grouped by parent folder and opens a tapped song in a waveform editor,
 * where two draggable markers pick a range to play or save. onCreate wires the views, starts the
 * SyncTextRunnable timer and, once the audio read permission is held, calls loadSongs. openSong
 * starts a seek-test thread and a loader thread that run alongside the UI. Marker drags, waveform
 * touches and playback all change shared pixel state (startPos, endPos, offset, offsetGoal,
 * flingVelocity), and updateDisplay pushes that state into the waveform view and lays out both
 * markers. saveSong turns the selected pixels into frames and hands them to SongCopyTask.
 */
package talvano.magimagicactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.audio.codec.AacParser;
import app.audio.codec.AudioParser;
import app.model2.FolderInfo;
import app.ui.ActivityRefreshRunnable;
import app.ui.DialogCancelListener;
import app.ui.ExitDialogClickListener;
import app.ui.MusicAdapter;
import app.ui.PlayNextListener;
import app.ui.ProgressListener;
import app.ui.RevealWaveformRunnable;
import app.ui.SeekBackwardListener;
import app.ui.SeekTestThread;
import app.ui.SongCopyTask;
import app.ui.SongsSeekTextWatcher;
import app.ui.SoundFileLoaderThread;
import app.ui.StopPlaybackClickListener;
import app.ui.SyncTextRunnable;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

import talvano.magimagicview.magiMagicWaveformView;

/**
 * Local song picker (folders of the device's music, then the songs of one folder) with a waveform
 * editor to trim the chosen song. Positions (startPos, endPos, offset, ...) are waveform pixels.
 * The trimmed copy is registered in the media store and returned as the result (SongResultRunnable).
 */
public class magiMagicSongsListActivity extends BaseActivity implements magiMagicWaveformView.WaveformListener, View.OnTouchListener {

    // picker
    public ArrayList<FolderInfo> folderList = new ArrayList<>();
    /**
     * Holds every media-store music row with a non-null path, from all folders. loadSongs fills it
     * only while it is empty, so the query runs once per activity instance.
     */
    public ArrayList<FolderInfo> allSongs = new ArrayList<>();
    /**
     * Songs of selectedFolder, index-aligned with songNames. The list shows songNames, and a tap
     * at position n opens songs.get(n), so both lists are always cleared and refilled together.
     */
    public ArrayList<FolderInfo> songs = new ArrayList<>();
    public ArrayList<String> songNames = new ArrayList<>();
    /**
     * Null until loadSongs picks the first folder. It stays null when the device has no music,
     * which leaves the song list empty.
     */
    public FolderInfo selectedFolder;
    public String selectedFolderName;
    public boolean folderSelected;
    public MusicAdapter folderAdapter;
    public ArrayAdapter<String> songAdapter;
    public View pickerLayout;
    public View editorLayout;
    public TextView songTitle;

    // editor
    public FolderInfo songInfo;
    public File audioFile;
    /**
     * openSong resets this to null. While it is null, onTouch, onPlay and saveSong return early,
     * so no marker, playback or save acts on a half-loaded song.
     */
    public AudioParser soundFile;
    public magiMagicWaveformView waveformView;
    public ImageView startMarker;
    /** The end marker; shown again by RevealWaveformRunnable, which sets ready. */
    public ImageView overlayView;
    public boolean ready;
    /**
     * Mirrors whether startMarker is opaque, so updateDisplay calls setAlpha only when the marker
     * crosses the left edge, not on every update.
     */
    public boolean startVisible;
    /** startText and startEdit are the same view, as are endText and endEdit. */
    public EditText startText, startEdit, endText, endEdit;
    /**
     * Selection bounds and maxPosition are in waveform pixels at the current zoom level. trap and
     * the drag code keep 0 <= startPos <= endPos <= maxPosition.
     */
    public int startPos, endPos, lastDisplayedStartPos, lastDisplayedEndPos, maxPosition;
    /**
     * offset is the waveform pixel at the view's left edge, and offsetGoal is the pixel
     * updateDisplay eases towards. flingVelocity is applied at 1/30 per update. width is the
     * waveform view's measured width, refreshed in waveformDraw.
     */
    public int offset, offsetGoal, flingVelocity, zoomLevel = 1, width;
    /**
     * seekTestPassed must be true for onPlay to hand the player only the selected bytes.
     * followPlayback keeps the playhead centred while playing.
     */
    public boolean dragging, isPlaying, seekTestPassed, followPlayback = true;
    /** Cleared when the loading dialog is cancelled; the loader then stops and the screen closes. */
    public boolean keepLoading;
    /**
     * touchStart is a raw screen X for marker drags but a view-relative X for waveform drags. It
     * is captured at touch down along with the initial offset and positions, so every move is
     * measured from the gesture start rather than accumulated.
     */
    public float touchStart;
    public int touchInitialOffset, touchInitialStartPos, touchInitialEndPos;
    /**
     * touchStartTime lets waveformTouchEnd tell a tap (under 300 ms) from a drag.
     */
    public long touchStartTime, lastProgressTime;
    /**
     * playStartMsec and playEndMsec bound the current playback in file time. playStartOffset
     * equals playStartMsec when the player holds only the selected bytes (its position 0 is then
     * that time), and 0 otherwise. Adding it converts player time to file time.
     */
    public int playStartMsec, playEndMsec, playStartOffset;
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    /** Both post to the main thread. */
    public Handler handler, mainHandler;
    /**
     * First posted 100 ms after creation; removed in onDestroy.
     */
    public Runnable timerRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_songs_list);
        handler = new Handler();
        mainHandler = handler;
        pickerLayout = findViewById(R.id.layoutSongPicker);
        editorLayout = findViewById(R.id.layoutSongEditor);
        songTitle = (TextView) findViewById(R.id.tvSongName);

        RecyclerView folderRecycler = (RecyclerView) findViewById(R.id.rvSongFolders);
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new MusicAdapter(this, folderList);
        folderRecycler.setAdapter(folderAdapter);
        ListView songList = (ListView) findViewById(R.id.lvSongs);
        songAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songNames);
        songList.setAdapter(songAdapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSong(songs.get(position));
            }
        });

        waveformView = (magiMagicWaveformView) findViewById(R.id.waveformSong);
        // The activity receives the waveform's touch callbacks and its per-draw waveformDraw call,
        // which drives the update loop.
        waveformView.listener = this;
        startMarker = (ImageView) findViewById(R.id.ivSongStartMarker);
        startMarker.setOnTouchListener(this);
        overlayView = (ImageView) findViewById(R.id.ivSongEndMarker);
        overlayView.setOnTouchListener(this);
        startEdit = startText = (EditText) findViewById(R.id.etSongStart);
        endEdit = endText = (EditText) findViewById(R.id.etSongEnd);
        // One watcher instance serves both time fields.
        SongsSeekTextWatcher textWatcher = new SongsSeekTextWatcher(this);
        startEdit.addTextChangedListener(textWatcher);
        endEdit.addTextChangedListener(textWatcher);
        findViewById(R.id.tvSongRewind).setOnClickListener(new SeekBackwardListener(this));
        findViewById(R.id.tvSongPlay).setOnClickListener(new PlayNextListener(this));
        findViewById(R.id.tvSongStop).setOnClickListener(new StopPlaybackClickListener(this));
        findViewById(R.id.tvSongSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSong();
            }
        });
        timerRunnable = new SyncTextRunnable(this);
        handler.postDelayed(timerRunnable, 100);

        // From API 33, audio files are read under a media-specific permission; older releases need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            // Request code 124 is matched in onRequestPermissionsResult. Until the user answers,
            // both lists stay empty.
            requestPermissions(new String[]{permission}, 124);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission is requested. An empty result
        // array falls through to the toast branch.
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.post(new ActivityRefreshRunnable(this));
        } else if (requestCode == 124) {
            Toast.makeText(this, R.string.songs_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the music of the media store once (folders in first-seen order), then lists the
     * songs of the selected folder; the first folder is selected at the start, as in MusicAdapter.
     */
    public void loadSongs() {
        // Repeated calls reuse the cached rows and only refilter them by selectedFolder.
        if (allSongs.isEmpty()) {
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FolderInfo song = new FolderInfo();
                    song.name = cursor.getString(0);
                    song.path = cursor.getString(1);
                    // A row without a file path can neither be opened nor grouped, so it is
                    // skipped.
                    if (song.path == null) {
                        continue;
                    }
                    allSongs.add(song);
                    // The parent directory is the grouping key: /sdcard/Music/Pop/a.mp3 falls into
                    // folder /sdcard/Music/Pop, named Pop. findFolder keeps one entry per
                    // directory, in first-seen order.
                    String folderPath = new File(song.path).getParent();
                    if (findFolder(folderPath) == null) {
                        FolderInfo folder = new FolderInfo();
                        folder.path = folderPath;
                        folder.name = new File(folderPath).getName();
                        folderList.add(folder);
                    }
                }
                cursor.close();
            }
        }
        if (selectedFolder == null && !folderList.isEmpty()) {
            selectedFolder = folderList.get(0);
            selectedFolderName = selectedFolder.name;
        }
        songs.clear();
        songNames.clear();
        for (FolderInfo song : allSongs) {
            // Compares the full directory path, so two folders with the same name in different
            // places stay separate.
            if (selectedFolder != null && selectedFolder.path.equals(new File(song.path).getParent())) {
                songs.add(song);
                songNames.add(song.name);
            }
        }
        // Both adapters were built on these same list objects, so a notify is enough to redraw
        // after the in-place clear and refill.
        folderAdapter.notifyDataSetChanged();
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by exact path. Returns null when the directory has no entry yet.
     */
    public FolderInfo findFolder(String path) {
        for (FolderInfo folder : folderList) {
            if (folder.path.equals(path)) {
                return folder;
            }
        }
        return null;
    }

    /** Shows the editor and starts decoding the song; the seek test thread prepares the player. */
    public void openSong(FolderInfo song) {
        // Stops and releases the previous song's player before the new threads start building
        // state for the next song.
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared so input handlers ignore the editor until soundFile is set again.
        soundFile = null;
        songInfo = song;
        audioFile = new File(song.path);
        songTitle.setText(song.name);
        pickerLayout.setVisibility(View.GONE);
        editorLayout.setVisibility(View.VISIBLE);

        lastProgressTime = System.currentTimeMillis();
        // Must be true before the loader thread starts.
        keepLoading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.songs_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        progressDialog.show();
        // The two threads run concurrently, so neither mediaPlayer nor soundFile can be assumed
        // ready when openSong returns. onPlay checks both for null.
        new SeekTestThread(this).start();
        new SoundFileLoaderThread(this, new ProgressListener(this)).start();
    }

    /** Writes the selected range to the trim folder on a background thread (SongCopyTask). */
    public void saveSong() {
        if (soundFile == null) {
            return;
        }
        stopPlayback();
        // Pixels go through seconds to frames, so the result follows the current zoom. At zoom
        // factor 1, pixel 383 is frame 383; at factor 2, 383 px is 191.5 frames, rounded to 192.
        double startTime = waveformView.pixelsToSeconds(startPos);
        double endTime = waveformView.pixelsToSeconds(endPos);
        int startFrame = waveformView.secondsToFrames(startTime);
        int endFrame = waveformView.secondsToFrames(endTime);
        // Rounded to whole seconds: a range from 3.2 s to 10.9 s gives 7.7 + 0.5, truncated to 8.
        int duration = (int) (endTime - startTime + 0.5);
        String name = audioFile.getName();
        // Splits at the last dot: song.final.mp3 keeps song.final as the base and mp3 as the
        // extension.
        int dot = name.lastIndexOf('.');
        // AAC frames are always written as an ADTS stream
        String extension = soundFile instanceof AacParser ? "aac" : name.substring(dot + 1);
        // Appending the current millis to the base name gives repeated trims of one song distinct
        // files, such as song_ followed by the millis and .mp3.
        String outPath = magiAppUtil.getMusicTrimTempPath() + "/" + name.substring(0, dot) + "_" + System.currentTimeMillis() + "." + extension;

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.songs_saving);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new SongCopyTask(this, outPath, startFrame, endFrame, duration, songInfo.name).start();
    }

    /**
     * Plays from startPosition up to the end marker (to the start marker when starting before it);
     * a call while playing stops, and a negative position only stops.
     */
    public synchronized void onPlay(int startPosition) {
        if (isPlaying) {
            stopPlayback();
            return;
        }
        // Also does nothing until the threads started in openSong have set mediaPlayer and
        // soundFile.
        if (startPosition < 0 || mediaPlayer == null || soundFile == null) {
            return;
        }
        try {
            playStartMsec = waveformView.pixelsToMillisecs(startPosition);
            // Before the start marker, playback runs up to that marker; past the end marker, it
            // runs to the end of the waveform. With markers at 100 and 500, a tap at 50 stops at
            // 100, and a tap at 600 runs to maxPosition.
            if (startPosition < startPos) {
                playEndMsec = waveformView.pixelsToMillisecs(startPos);
            } else if (startPosition > endPos) {
                playEndMsec = waveformView.pixelsToMillisecs(maxPosition);
            } else {
                playEndMsec = waveformView.pixelsToMillisecs(endPos);
            }
            playStartOffset = 0;
            // Millisecond times are turned back into frame indexes to look up byte offsets. A
            // negative offset from the parser makes the code fall back to seeking within the whole
            // file.
            int startByte = soundFile.getFrameOffset(waveformView.secondsToFrames(playStartMsec * 0.001));
            int endByte = soundFile.getFrameOffset(waveformView.secondsToFrames(playEndMsec * 0.001));
            if (seekTestPassed && startByte >= 0 && endByte >= 0) {
                // the player reads just the selected bytes, which starts exactly on the frame
                mediaPlayer.reset();
                FileInputStream subset = new FileInputStream(audioFile);
                mediaPlayer.setDataSource(subset.getFD(), startByte, endByte - startByte);
                mediaPlayer.prepare();
                subset.close();
                playStartOffset = playStartMsec;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            isPlaying = true;
            // With the whole file as the source, the player must seek to the start itself; a
            // byte-range source already begins there.
            if (playStartOffset == 0) {
                mediaPlayer.seekTo(playStartMsec);
            }
            mediaPlayer.start();
            // Renders the first playback position at once; later updates come from the draw loop
            // (see waveformDraw).
            updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Pauses rather than stops, so the prepared player can be reused by the next onPlay. Setting
     * playback to -1 hides the playhead, since it matches no column.
     */
    public synchronized void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveformView.setPlayback(-1);
        isPlaying = false;
    }

    /** Moves the view towards offsetGoal (or by the fling), follows playback and places the markers. */
    public synchronized void updateDisplay() {
        if (isPlaying) {
            // Player time plus playStartOffset gives file time, on the same scale as playStartMsec
            // and playEndMsec.
            int now = mediaPlayer.getCurrentPosition() + playStartOffset;
            int pixel = waveformView.millisecsToPixels(now);
            waveformView.setPlayback(pixel);
            if (followPlayback) {
                // Centres the playhead: the goal is the playback pixel minus half the view width.
                setOffsetGoalNoUpdate(pixel - width / 2);
            }
            // Stops at the range end even when the player's source extends further.
            if (now >= playEndMsec) {
                stopPlayback();
            }
        }
        if (!dragging) {
            if (flingVelocity != 0) {
                // A fling moves 1/30 of its velocity per update and loses 80 each time. A velocity
                // of 500 moves 16 px and becomes 420; any value within 80 of zero takes its last
                // step and ends at 0.
                offset += flingVelocity / 30;
                flingVelocity = flingVelocity > 80 ? flingVelocity - 80 : flingVelocity < -80 ? flingVelocity + 80 : 0;
                // Ends the fling at either limit. The right limit keeps the waveform's last pixel
                // at the view's centre.
                if (offset + width / 2 > maxPosition) {
                    offset = maxPosition - width / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                // Keeps the goal in step, so easing does not pull the view back once the fling
                // ends.
                offsetGoal = offset;
            } else {
                int delta = offsetGoal - offset;
                // Eases by a tenth of the gap, or by one pixel once within 10. A gap of 95 moves
                // 9, a gap of 7 moves 1, and a gap of -3 moves -1.
                offset += delta > 10 || delta < -10 ? delta / 10 : Integer.signum(delta);
            }
        }
        waveformView.setParameters(startPos, endPos, offset);
        waveformView.invalidate();

        // Marker X is relative to the view. When the start marker lies wholly off the left edge,
        // it is hidden and parked at 0.
        int startX = startPos - offset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!startVisible) {
                startVisible = true;
                startMarker.setAlpha(255);
            }
        } else {
            if (startVisible) {
                startMarker.setAlpha(0);
                startVisible = false;
            }
            startX = 0;
        }
        // Subtracting the marker width puts the end marker's right edge on endPos.
        int endX = endPos - offset - overlayView.getWidth();
        if (endX + overlayView.getWidth() >= 0) {
            if (!ready) {
                // A reveal is posted on each update until ready becomes true.
                handler.postDelayed(new RevealWaveformRunnable(this), 0);
            }
        } else {
            if (ready) {
                overlayView.setAlpha(0);
                ready = false;
            }
            endX = 0;
        }
        // Markers are placed by their left margin, so the cast requires a FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startMarker.getLayoutParams();
        params.leftMargin = startX;
        startMarker.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) overlayView.getLayoutParams();
        params.leftMargin = endX;
        overlayView.setLayoutParams(params);
    }

    public void setOffsetGoalNoUpdate(int goal) {
        if (dragging) {
            return;
        }
        // Clamps the goal to 0..maxPosition - width/2. With maxPosition 2000 and width 800, the
        // range is 0..1600, so the last pixel can reach the view's centre. The call is ignored
        // while dragging, so the finger's position wins.
        offsetGoal = Math.max(0, Math.min(goal, maxPosition - width / 2));
    }

    /**
     * Centres the pixel by setting the goal to pixel - width/2, then runs one update; the draw
     * loop carries on the easing.
     */
    public void scrollToPixel(int pixel) {
        setOffsetGoalNoUpdate(pixel - width / 2);
        updateDisplay();
    }

    /** Brings the focused marker to the middle of the view. */
    public void markerFocus(View marker) {
        scrollToPixel(marker == startMarker ? startPos : endPos);
    }

    /** Marker position in seconds with two decimals, as the time fields show and parse it. */
    public String formatTime(int pixels) {
        if (waveformView != null && waveformView.isInitialized()) {
            // Locale.US fixes the decimal point, so 12.5 s always shows as 12.50, whatever the
            // device locale.
            return String.format(Locale.US, "%.2f", waveformView.pixelsToSeconds(pixels));
        }
        // Empty until the waveform has zoom data, because the pixel conversion needs it.
        return "";
    }

    /**
     * Clamps a position to the full waveform range, 0..maxPosition.
     */
    public int trap(int pos) {
        return Math.max(0, Math.min(pos, maxPosition));
    }

    /** Dragging a marker moves its end of the selection; the start never passes the end. */
    @Override
    public boolean onTouch(View marker, MotionEvent event) {
        // Marker drags are ignored until a song is loaded; returning false leaves the event
        // unhandled.
        if (soundFile == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                touchStart = event.getRawX();
                touchInitialStartPos = startPos;
                touchInitialEndPos = endPos;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen distance is applied 1:1 to waveform pixels. Dragging the start marker
                // 40 px right from 100 gives 140, unless endPos is smaller.
                int delta = (int) (event.getRawX() - touchStart);
                if (marker == startMarker) {
                    startPos = Math.min(trap(touchInitialStartPos + delta), endPos);
                } else {
                    endPos = Math.max(trap(touchInitialEndPos + delta), startPos);
                }
                updateDisplay();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // On release, the view centres on the moved marker.
                markerFocus(marker);
                break;
        }
        return true;
    }

    @Override
    public void waveformTouchStart(float x) {
        // Stops any fling. While dragging is true, setOffsetGoalNoUpdate ignores calls and
        // updateDisplay skips easing.
        dragging = true;
        touchStart = x;
        touchInitialOffset = offset;
        flingVelocity = 0;
        touchStartTime = System.currentTimeMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        // A finger moving left scrolls forward: touch start 300, current X 250 and initial offset
        // 100 give 150, clamped to 0..maxPosition.
        offset = trap((int) (touchInitialOffset + (touchStart - x)));
        updateDisplay();
    }

    /** A short tap plays from the tapped point, or seeks there while playing. */
    @Override
    public void waveformTouchEnd() {
        dragging = false;
        // Sets the goal to where the finger left off, so easing does not snap back.
        offsetGoal = offset;
        if (System.currentTimeMillis() - touchStartTime < 300) {
            // touchStart is view-relative, so adding offset gives the waveform pixel under the
            // tap.
            int tapped = (int) (touchStart + offset);
            if (isPlaying) {
                int seekMsec = waveformView.pixelsToMillisecs(tapped);
                // Seeks only inside the current play range, converting to player time by
                // subtracting playStartOffset. A tap outside the range stops playback.
                if (seekMsec >= playStartMsec && seekMsec < playEndMsec) {
                    mediaPlayer.seekTo(seekMsec - playStartOffset);
                } else {
                    stopPlayback();
                }
            } else {
                onPlay(tapped);
            }
        }
    }

    @Override
    public void waveformDraw() {
        // Width is refreshed on each draw. updateDisplay invalidates the waveform, whose next
        // onDraw calls here again. This loop runs while the offset is easing, playback is on or a
        // fling continues, and ends once all three settle.
        width = waveformView.getMeasuredWidth();
        if (offsetGoal != offset || isPlaying || flingVelocity != 0) {
            updateDisplay();
        }
    }

    /** Error alert; its button closes the screen. */
    public void showError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.str20)
                .setMessage(R.string.songs_error)
                .setPositiveButton(R.string.str21, new ExitDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    public void handleLoadError() {
        showError();
    }

    @Override
    public void onBackPressed() {
        // Back from the editor returns to the picker instead of closing the screen; the loaded
        // song and its state remain.
        if (editorLayout.getVisibility() == View.VISIBLE) {
            stopPlayback();
            editorLayout.setVisibility(View.GONE);
            pickerLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        keepLoading = false;
        // Removing the timer callback stops the periodic text sync once the screen is destroyed.
        handler.removeCallbacks(timerRunnable);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Stopped only if playing, but released in every case. The null assignment makes
                // later handlers see no player.
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
