/*
 * Stores two values in SharedPreferences. A list of integer ids goes as Gson JSON into the default
 * preferences, and a last date goes as formatted text into a separate private preferences file.
 * Each getter reads under the same key and in the same format its matching setter writes.
 */
package app.ui.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrefsUtils {

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);


    public static ArrayList<Integer> getSavedIds(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        ArrayList<Integer> outputList = new ArrayList<>();

        String inputString = sharedPrefs.getString("NEW_GSON_MAGIC_DATA", null);

        // A missing key yields an empty list rather than null.
        if (inputString == null) {
            outputList = new ArrayList<>();
        } else {
            // The TypeToken keeps the Integer element type that erasure removes, so Gson can
            // rebuild the list.
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            Gson gson = new Gson();
            outputList = gson.fromJson(inputString, type);
        }


        return outputList;
    }


    public static void saveIds(Context context, ArrayList<Integer> idListData) {
        try {


            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            Gson mGson = new Gson();

            //We convert the whole dataArrayList to a JSON which
            //is saved to SharedPrefs as a string...
            String json = mGson.toJson(idListData);
            // apply writes to disk asynchronously, but reads in this process see the new value at
            // once.
            editor.putString("NEW_GSON_MAGIC_DATA", json).apply();

            Log.v("saveArray: ", json);
        } catch (ConcurrentModificationException ex) {
            ex.printStackTrace();
        }
    }


    public static Date getLastDate(Context context) {
        Date convertedCurrentDate1 = null;
        try {
            SharedPreferences updatePref = context.getSharedPreferences("RecentmagicDataMagic", Context.MODE_PRIVATE);
            // With no saved date, the current time is formatted and parsed back, so the first call
            // returns now truncated to the second.
            String currentDate = updatePref.getString("mydatemagicDataMagic", DATE_FORMAT.format(Calendar.getInstance().getTime()));
            convertedCurrentDate1 = DATE_FORMAT.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedCurrentDate1;
    }

    public static void saveLastDate(Context context, Date saveDate) {
        SharedPreferences updatePref = context.getSharedPreferences("RecentmagicDataMagic", Context.MODE_PRIVATE);
        // Uses the same DATE_FORMAT that getLastDate parses, so the 12-hour hh plus the aa marker
        // round-trip; sub-second precision is dropped.
        updatePref.edit().putString("mydatemagicDataMagic", DATE_FORMAT.format(saveDate)).apply();
    }
}
