/*
 * Downloads a URL's body as text and parses it into a JSONObject. The static fields lastBody and
 * lastJson keep the text and result of the latest call from any instance. The body is read line by
 * line with line breaks dropped and then parsed, so a parse failure logs an error and returns
 * null.
 */
package app.remote;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    public static String lastBody = "";
    public static JSONObject lastJson = null;

    public JSONObject fetchJson(String urlString) {
        String str;
        StringBuilder sb = new StringBuilder();
        HttpURLConnection urlConnection = null;
        // bodyRead ends up false only when creating the URL or opening the connection throws; a
        // failed read still sets it true.
        boolean bodyRead = false;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            try {
                // An HTTP error status makes getInputStream throw. The body stays empty, parsing
                // fails and null is returned.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
                while (true) {
                    str = reader.readLine();
                    if (str == null) {
                        break;
                    }
                    sb.append(str);
                }
                urlConnection.disconnect();
            } catch (Exception ex) {
                // keep whatever was read so far
            } catch (Throwable ex) {
                urlConnection.disconnect();
            }
            bodyRead = true;
        } catch (Exception ex) {
            bodyRead = false;
        }

        if (!bodyRead) {
            // the connection could not be set up: parse the body as it is
            try {
                // With an empty body the JSONObject constructor throws, the error is absorbed, and
                // control falls through to the parse below.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

                lastBody = sb.toString();

                return lastJson = new JSONObject(lastBody);
            } catch (Throwable ex) {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        // The body is parsed as read, and lastBody keeps that text.
        lastBody = sb.toString();
        try {
            lastJson = new JSONObject(lastBody);
        } catch (JSONException ex) {
            Log.e("JsonParser.java", "Error parsing data " + ex.toString());
            lastJson = null;
        }
        // On a parse error this returns null.
        return lastJson;
    }
}
