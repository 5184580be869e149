/*
 * Sends an HTTP POST with form-encoded parameters, or a GET with the parameters appended as a
 * query string, then reads the response body into text and parses it as a JSON object. The stream,
 * the text and the parsed result live in static fields shared by every instance, so each call
 * overwrites what the previous call left there. A request that throws IOException returns null,
 * and text that does not parse is logged and also gives null.
 */
package app.music.list;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    public static InputStream responseStream = null;
    public static String responseText = "";
    public static JSONObject result = null;

    // function get json from url
    // by making HTTP POST or GET method
    public JSONObject request(String url, String requestType,
                              List<NameValuePair> parameters) {

        // Making HTTP request
        try {
            if(requestType == "POST"){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                try {
                    // With no charset given, the form entity encodes as ISO-8859-1; if building it
                    // fails, the stack trace is printed and the POST is still sent without a body.
                    httpPost.setEntity(new UrlEncodedFormEntity(parameters));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HttpResponse responseObject = httpClient.execute(httpPost);
                HttpEntity httpEntity = responseObject.getEntity();
                responseStream = httpEntity.getContent();
            }else if(requestType == "GET"){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                String paramString = URLEncodedUtils
                        .format(parameters, "utf-8");
                // For example, a url ending in /list with parameters page=2 and tag=love becomes
                // /list?page=2&tag=love; an empty parameter list still appends a bare "?".
                url += "?" + paramString;
                HttpGet httpGet = new HttpGet(url);
                HttpResponse responseObject = httpClient.execute(httpGet);
                HttpEntity httpEntity = responseObject.getEntity();
                responseStream = httpEntity.getContent();
            }

        } catch (IOException e) {
            // A failed request prints its stack trace and returns null.
            e.printStackTrace();
            result = null;
            return null;
        }
        try {
            BufferedReader bReader = new BufferedReader(
                    new InputStreamReader(responseStream, "iso-8859-1"), 8);
            StringBuilder sBuilder = new StringBuilder();

            String line = null;
            while ((line = bReader.readLine()) != null) {
                sBuilder.append(line + "\n");
            }
            // The stream is closed only when reading succeeds; if reading throws, the error is
            // just logged and parsing still runs on whatever text responseText holds.
            responseStream.close();
            responseText = sBuilder.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        // try parse the string to a JSON object
        try {
            // If parsing fails, result is cleared, so callers get null rather than an object
            // from an earlier call.
            result = new JSONObject(responseText);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            result = null;
        }

        // Returns the same object kept in the static result field, so it stays reachable there
        // until the next call replaces it.
        return result;

    }
}
