/*
 * Queries MediaStore off the UI thread for the path and duration of each external audio file, with
 * the most recently modified first. It turns each file into an AudioItem named after the text past
 * the last slash, with a minutes:seconds label. Back on the UI thread, it gives the list to the
 * activity behind the callback and refreshes that activity's adapter.
 */
package app.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import app.ui.audio.SelectAudioActivity.AudioLoadCallback;

public class AudioLoadTask extends AsyncTask<Void, Void, Void> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    /**
     * Filled in doInBackground and handed over by reference in onPostExecute.
     */
    public ArrayList<AudioItem> audioItems = new ArrayList<>();
    public Callback listener;

    public AudioLoadTask(Context context, Callback callback) {
        this.context = context;
        listener = callback;
    }

    // before execute
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {

        }
    }

    @Override
    public Void doInBackground(Void... params) {
        String[] columns = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns,
                null, null,
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
        );
        try {
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataIndex);
            long duration = cursor.getLong(durationIndex);
            // Example: /music/a.mp3 gives a.mp3; a path with no slash gives index -1, so the whole
            // path is kept.
            int slashIndex = path.lastIndexOf("/");
            String name = path.substring(slashIndex+1);
            audioItems.add(new AudioItem(name, path, duration, formatDuration(duration)));
        }
        } finally {
            cursor.close();
        }
        return null;
    }

    // after execute
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The listener must be an AudioLoadCallback. The activity's list and its adapter end up
        // sharing this same list object.
        if (listener != null) {
            ((AudioLoadCallback) listener).outer.localSongs = audioItems;
            ((AudioLoadCallback) listener).outer.localAdapter.items = audioItems;
            ((AudioLoadCallback) listener).outer.localAdapter.notifyDataSetChanged();
        }
        // Integer.MAX_VALUE milliseconds is well over an hour, so this logs null.
        Log.d("datdb", "onPostExecute: "+formatDuration(Integer.MAX_VALUE) + " ");
    }

    /**
     * Example: 125430 ms gives minutes "02" and s = 5430 ms. That is four digits, so the first
     * digit becomes "05", giving "02:05". Under a second the seconds show "00".
     */
    public final String formatDuration(long duration) {
        long h,
            m,
            s;
        try {
            h = duration/3600000;
            m = (duration%3600000)/60000;
            String minute = String.valueOf(m);
            if (minute.length() < 2) minute = "0" + minute;
            s = (duration%60000);
            String second = String.valueOf(s);
            if (second.length() < 4) second = "00";
            else if (second.length() < 5) second = "0" + second.substring(0, 1);
            else second = second.substring(0, 2);
            // durations of an hour or more are not formatted and yield null
            if (h > 0) throw new NullPointerException();
            return minute + ":" + second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, including the one thrown for an hour or more.
        return null;
    }


    /**
     * Has no methods; onPostExecute casts it to AudioLoadCallback to reach the activity.
     */
    public interface Callback {

    }
}
