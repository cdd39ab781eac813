/*
 * Provides one shared OkHttp-based Glide loader that reports download progress. A network
 * interceptor wraps every response body so that bytes are counted as they are read. Each count is
 * sent to whichever ProgressListener was registered for the request's URL. Callers call
 * expect(url, listener) before the download starts and forget(url) once it ends, as
 * VideoProgressTarget does. Progress is delivered on the main thread, so listeners can touch views
 * directly.
 */
package com.selrono.aiai.model.target;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The OkHttp loader for video downloads. Progress goes to the listener expected for the URL, on
 * the main thread.
 */
public class VideoListGlideModule {

    /**
     * Maps a URL string to its listener. A HashMap holds one listener per URL, so a second expect
     * for the same URL replaces the first. All access locks on the map itself.
     */
    private static final Map<String, ProgressListener> listeners = new HashMap<>();
    /**
     * Bound to the main looper, so posted progress runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built once, on first use, inside the synchronized getter. After that, every caller shares
     * the same client and interceptor.
     */
    private static ModelLoader<GlideUrl, InputStream> loader;

    public static synchronized ModelLoader<GlideUrl, InputStream> getOkHttpUrlLoader() {
        if (loader == null) {
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    // The wrapped body is keyed by the network request's URL string. Only a
                    // listener registered under exactly that string receives progress.
                    return response.newBuilder()
                            .body(new ProgressResponseBody(chain.request().url().toString(), response.body()))
                            .build();
                }
            }).build();
            loader = new OkHttpUrlLoader(client);
        }
        return loader;
    }

    public static void expect(String url, ProgressListener listener) {
        synchronized (listeners) {
            listeners.put(url, listener);
        }
    }

    public static void forget(String url) {
        synchronized (listeners) {
            // Removing a URL that was never registered, including null, changes nothing.
            listeners.remove(url);
        }
    }

    private static void progress(String url, final long bytesRead, final long total) {
        final ProgressListener listener;
        synchronized (listeners) {
            // The listener is looked up under the lock but called outside it. If forget runs after
            // this lookup, the call already posted still reaches the old listener.
            listener = listeners.get(url);
        }
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(bytesRead, total);
                }
            });
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long total);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // The wrapping source is created once and cached, so repeated calls to source()
                // share one byte count.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long bytesRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A result of -1 means end of stream and is not counted.
                        if (read != -1) {
                            bytesRead += read;
                            // The count is cumulative. With a content length of 2,000,000, reads
                            // of 500,000 and then 300,000 report 500,000 and then 800,000.
                            // contentLength may be -1 when the server does not send a length.
                            progress(url, bytesRead, contentLength());
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
