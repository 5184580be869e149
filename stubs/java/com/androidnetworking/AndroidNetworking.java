// Stand-in for Fast Android Networking com.androidnetworking.AndroidNetworking: requests run on OkHttp 3.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static volatile OkHttpClient client = new OkHttpClient();

    private AndroidNetworking() {
    }

    /**
     * Only stores the client; the library also uses the context.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
