// Stand-in for Fast Android Networking com.androidnetworking.AndroidNetworking: requests run on OkHttp 3.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static volatile OkHttpClient client;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** As the library: a client without a cache gets a 10 MiB one in cache_an. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        if (okHttpClient.cache() == null) {
            okHttpClient = okHttpClient.newBuilder()
                    .cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                    .build();
        }
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (AndroidNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
