/*
 * Decides off the main thread whether a short seek into an MP3 plays correctly, then prepares the
 * player for the chosen song. A result stored in the activity's preferences is reused for 7 days.
 * When the test is due, the thread writes a temporary file of repeated PlaybackState.encodedBytes,
 * plays a slice near its end and times start and completion through static PlaybackState fields.
 * The outcome sets activity.seekTestPassed before activity.mediaPlayer is created for
 * activity.audioFile.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SeekTestThread extends Thread {
	public final magiMagicSongsListActivity activity;

	public SeekTestThread(magiMagicSongsListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // A missing date reads as 0, so the first run always counts as due.
        long seekTestDate = prefs.getLong("seek_test_date", 0);
        boolean seekTestPassed = prefs.getBoolean("seek_test_result", false);
        // Only set from the stored result when the test was not due or completed.
        boolean useSeekResult = false;
        long now = new Date().getTime();
        seekTest:
        {
        // 1000L keeps the product in long arithmetic: 1000*60*60*24*7 = 604,800,000 ms.
        if (now - seekTestDate >= 1000L * 60 * 60 * 24 * 7) { // 7 days
            boolean exists = true;
            String fname = "/sdcard" + "/silence" + new Random().nextLong() + ".mp3";
            File silenceMp3 = new File(fname);
            try {
                // Opening for reading succeeds only if the random name already exists; then the
                // test is skipped, nothing is stored and useSeekResult stays false, so the next
                // run tries again.
                new RandomAccessFile(silenceMp3, "r");
            } catch (Exception e) {
                exists = false;
            }
            // The test only runs on a file name that is not taken yet.
            if (!exists) {
                try {
                    silenceMp3.createNewFile();
                    try {
                        FileOutputStream fos = new FileOutputStream(silenceMp3);
                        for (int i = 0; i < 8 * 10; ++i) {
                            fos.write(PlaybackState.encodedBytes, 0, PlaybackState.encodedBytes.length);
                        }
                        MediaPlayer m = new MediaPlayer();
                        m.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The file holds 80 copies of the chunk; with chunk length n the player
                        // reads from offset 70n for 10n bytes, which is the last 10 copies.
                        long startOffset = PlaybackState.encodedBytes.length * 70;
                        long length = PlaybackState.encodedBytes.length * 10;
                        m.setDataSource(new FileInputStream(fname).getFD(), startOffset, length);
                        m.prepare();
                        // Both fields are cleared first because the loops below treat 0 as not yet
                        // happened.
                        PlaybackState.lastPlaybackTime = 0;
                        PlaybackState.elapsedTime = 0;
                        m.setOnCompletionListener(new PlaybackCompletionListener());
                        m.start();
                        // About 2 seconds: up to 200 polls of 10 ms, waiting for the play position
                        // to pass 0.
                        int countdown = 200;
                        while (countdown > 0 && PlaybackState.lastPlaybackTime == 0) {
                            countdown--;
                            try {
                                if (m.getCurrentPosition() > 0) {
                                    PlaybackState.lastPlaybackTime = System.currentTimeMillis();
                                }
                                Thread.sleep(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    silenceMp3.delete();
                                } catch (Exception e2) {}
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("seek_test_date", now);
                                editor.putBoolean("seek_test_result", seekTestPassed);
                                editor.commit();
                                break seekTest;
                            }
                        }
                        if (PlaybackState.lastPlaybackTime != 0) {
                            // Wait for it to complete.
                            countdown = 300;
                            // About 3 seconds of 10 ms polls; this thread never sets elapsedTime,
                            // so only an outside update ends the wait early.
                            while (countdown > 0 && PlaybackState.elapsedTime == 0) {
                                countdown--;
                                Thread.sleep(10);
                            }
                            long completionTime = PlaybackState.elapsedTime;
                            long startTime = PlaybackState.lastPlaybackTime;
                            // Passes when completion lands within 2000 ms after the start, e.g.
                            // start 5000 and completion 5800; this only ever sets the flag true,
                            // so a pass stored earlier stays a pass.
                            if (completionTime > startTime && completionTime < startTime + 2000) {
                                seekTestPassed = true;
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("seek_test_date", now);
                            editor.putBoolean("seek_test_result", seekTestPassed);
                            editor.commit();
                        } else {
                            // Playback never started, so the file is removed and the attempt is
                            // recorded with the unchanged result before leaving the block.
                            try {
                                silenceMp3.delete();
                            } catch (Exception e) {
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("seek_test_date", now);
                            editor.putBoolean("seek_test_result", seekTestPassed);
                            editor.commit();
                            break seekTest;
                        }
                    } catch (Exception e) {
                        // A failure while writing or playing deletes the file and exits without
                        // storing the date, so the test runs again next time.
                        silenceMp3.delete();
                        break seekTest;
                    }
                } catch (Exception e) {
                    break seekTest;
                }
                try {
                    silenceMp3.delete();
                } catch (Exception e) {
                }
                useSeekResult = seekTestPassed;
            }
        } else {
            useSeekResult = seekTestPassed;
        }
        }

        activity.seekTestPassed = useSeekResult;
        System.out.println("Seek test done, creating media player.");
        try {
        	MediaPlayer m = new MediaPlayer();
            m.setDataSource(activity.audioFile.getAbsolutePath());
            m.setAudioStreamType(AudioManager.STREAM_MUSIC);
            m.prepare();
            // The field is assigned only after prepare succeeds, so a failed prepare leaves
            // activity.mediaPlayer as it was.
            activity.mediaPlayer = m;
        } catch (final java.io.IOException e) {
        	activity.mainHandler.post(new SeekErrorRunnable(this, e));
        }
    }

}
