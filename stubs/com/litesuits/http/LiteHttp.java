// Stand-in for LiteHttp (not served): requests run over HttpURLConnection on a pool thread, callbacks on the main Looper.
package com.litesuits.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final HttpConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static HttpConfig build(Context context) {
        return new HttpConfig();
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        final Response<T> response = new Response<>(request);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(request);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpException failure = null;
                try {
                    response.setResult(request.parse(config.getHttpClient().execute(request, config)));
                } catch (HttpException e) {
                    failure = e;
                } catch (Exception e) {
                    failure = new HttpException(e);
                }
                if (listener == null) {
                    return;
                }
                final HttpException error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onSuccess(response.getResult(), response);
                        } else {
                            listener.onFailure(error, response);
                        }
                        listener.onEnd(response);
                    }
                });
            }
        });
    }
}
