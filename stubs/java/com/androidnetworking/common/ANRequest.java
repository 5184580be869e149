// Stand-in for Fast Android Networking com.androidnetworking.common.ANRequest: the GET runs on OkHttp's
// threads, the body is parsed there and the listener is called on the main looper, as the library does.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest<T extends ANRequest> {
    private final String url;

    public ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new BodyHandler() {
            @Override
            public Runnable parse(String body) throws JSONException {
                final JSONObject json = new JSONObject(body);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                };
            }

            @Override
            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new BodyHandler() {
            @Override
            public Runnable parse(String body) throws JSONException {
                final JSONArray json = new JSONArray(body);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                };
            }

            @Override
            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface BodyHandler {
        Runnable parse(String body) throws JSONException;

        void error(ANError error);
    }

    private void execute(final BodyHandler handler) {
        Request request = new Request.Builder().url(url).get().build();
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                ANError error = new ANError(e);
                error.setErrorDetail(ANError.CONNECTION_ERROR);
                deliverError(handler, error);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.code() >= 400) {
                        // The error carries no status code or response body, which the library's
                        // error for a failed status provides.
                        ANError error = new ANError();
                        error.setErrorDetail(ANError.RESPONSE_FROM_SERVER_ERROR);
                        deliverError(handler, error);
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(handler.parse(body));
                } catch (IOException | JSONException e) {
                    ANError error = new ANError(e);
                    error.setErrorDetail(e instanceof IOException ? ANError.CONNECTION_ERROR : ANError.PARSE_ERROR);
                    deliverError(handler, error);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final BodyHandler handler, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.error(error);
            }
        });
    }

    /**
     * Only tag, priority and build exist here; the library's builder also adds headers, query and
     * path parameters, among others.
     */
    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Tags only serve cancelling requests, which no caller does. */
        public T setTag(Object tag) {
            return (T) this;
        }

        /** OkHttp has no request priorities. */
        public T setPriority(Priority priority) {
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
