/*
 * A lazily created singleton holds one OkHttpClient and a Handler on the main looper. get builds a
 * query URL from RequestParam in insertion order, enqueues it, and routes every outcome through
 * post, which hands either the body or an error to the listener on the main thread. getLoadCall
 * returns an unstarted Call; when given a listener it uses a derived client whose network
 * interceptor wraps each response body in ProgressBody, and ProgressBody posts byte counts to the
 * listener as the body is read.
 */
package com.bratetix.onetwo.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.okhttp.simple.HttpListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The app's one HTTP client. Listeners hear back on the main thread.
 */
public class HttpUtils {

    private static HttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads asking at once cannot create two instances.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * GET url with params appended (url ends in "?"); listener may be null.
     */
    public void get(String url, RequestParam params, final HttpListener listener) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                // Puts "&" before each pair unless the builder ends in "?": url "a?" with x=1 and
                // y="b c" gives "a?x=1&y=b%20c". Only values are encoded; keys go in as given.
                sb.append(sb.charAt(sb.length() - 1) == '?' ? "" : "&").append(entry.getKey()).append('=')
                        .append(Uri.encode(entry.getValue()));
            }
        }
        client.newCall(new Request.Builder().url(sb.toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on OkHttp's thread, before the hop to the main thread.
                // For a status outside 200–299 it is read anyway, but only an IOException naming
                // the code reaches the listener.
                String body = response.body().string();
                post(listener, body, response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
            }
        });
    }

    private void post(final HttpListener listener, final String body, final Throwable e) {
        // With no listener the request still runs, and its result is dropped.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onHttpSuccess(body);
                } else {
                    listener.onException(e);
                }
            }
        });
    }

    /**
     * A call for an image download; the listener, when given, hears the download's progress.
     */
    public Call getLoadCall(String url, final HttpListener listener) {
        // Without a listener the shared client is used as is; newBuilder shares that client's
        // connection pool and dispatcher.
        OkHttpClient loader = listener == null ? client : client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Each response leaves the interceptor with its body wrapped, so progress is
                // reported only as the caller reads it.
                return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
            }
        }).build();
        return loader.newCall(new Request.Builder().url(url).build());
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        ProgressBody(final ResponseBody body, final HttpListener listener) {
            this.body = body;
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                long current = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read returns -1, which adds nothing to the count, but a
                    // progress post still follows. now is copied because current keeps changing
                    // before the posted Runnable runs.
                    current += read == -1 ? 0 : read;
                    final long now = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // total comes from the body's contentLength on every post, -1 when the
                            // length is unknown.
                            listener.onProgress(now, body.contentLength());
                        }
                    });
                    return read;
                }
            });
        }

        @Override
        public okhttp3.MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }

    /**
     * The LinkedHashMap keeps query pairs in the order they were added; adding a key again
     * replaces its value and keeps its first position.
     */
    public static class RequestParam {
        private final Map<String, String> params = new LinkedHashMap<>();

        public void add(String key, String value) {
            params.put(key, value);
        }
    }
}
