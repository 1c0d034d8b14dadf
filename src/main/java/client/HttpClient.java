/*
 * Runs each request on a pooled worker thread: opens the connection on the resolved URL, sends a
 * form body if there is one, and reads the response body only for a 2xx status. The status and
 * text become a Response that is posted to the main looper. There, a non-null body means onSuccess
 * and a null one means onFailure, and onEnd follows either one.
 */
package client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import call.Call;
import callback.Callback;
import method.HttpMethod;
import request.Request;
import response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries out requests over HttpURLConnection on a worker thread and reports to the request's
 * callback on the main thread. A status other than 2xx is a failure. The app's hosts go where the
 * backend setting says (com.talsavex.backend.Hosts).
 */
public class HttpClient {
    /**
     * A cached pool lets concurrent requests each run on their own thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static HttpClient instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Built lazily on first call; the context is not used.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Returns the same instance, so it can be chained after getInstance.
     */
    public HttpClient build() {
        return this;
    }

    public void execute(final Request request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection fails before any status arrives.
                int code = 0;
                String text = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(com.talsavex.backend.Hosts.resolve(request.url())).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    // Any method other than Post is sent as GET.
                    conn.setRequestMethod(request.method() == HttpMethod.Post ? "POST" : "GET");
                    if (request.body() != null) {
                        byte[] bytes = request.body().bytes();
                        // The body has to be written before getResponseCode, which sends the
                        // request.
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(bytes);
                        }
                    }
                    code = conn.getResponseCode();
                    // A non-2xx status leaves text null, so the callback gets onFailure together
                    // with that status code.
                    if (code >= 200 && code < 300) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] chunk = new byte[8192];
                            for (int n; (n = in.read(chunk)) != -1; ) {
                                buffer.write(chunk, 0, n);
                            }
                        }
                        // Decoded as UTF-8 whatever charset the server names.
                        text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    text = null;
                }
                final Response<String> response = new Response<>(code, text);
                // Callbacks run on the main thread, after the worker has finished.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Callback<String> callback = request.callback();
                        // With no callback, the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        // Success depends only on the body: an empty 2xx body ("") still counts as
                        // success.
                        if (response.body() != null) {
                            callback.onSuccess(response.body(), response);
                        } else {
                            callback.onFailure(new Call(request), response);
                        }
                        callback.onEnd(response);
                    }
                });
            }
        });
    }
}
