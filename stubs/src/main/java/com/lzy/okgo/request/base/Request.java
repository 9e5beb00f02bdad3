// Replaces OkGo's Request (com.lzy.okgo.request.base): builds the okhttp3 request and queues it, with the
// callbacks delivered on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /**
     * onStart, then onSuccess with the converted body for a 2xx reply, or onError for a transport failure, a
     * non-2xx reply or a failed conversion. A call cancelled by its tag gets no callback after onStart.
     */
    public void execute(final AbsCallback<T> callback) {
        runOnMain(() -> callback.onStart(this));
        final okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            runOnMain(() -> callback.onError(new Response<T>(null, null)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                runOnMain(() -> {
                    if (!call.isCanceled()) callback.onError(new Response<T>(null, null));
                });
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T data = callback.convertResponse(response);
                    runOnMain(() -> {
                        if (!call.isCanceled()) callback.onSuccess(new Response<>(data, response));
                    });
                } catch (Throwable e) {
                    runOnMain(() -> {
                        if (!call.isCanceled()) callback.onError(new Response<T>(null, response));
                    });
                }
            }
        });
    }

    /** Runs at once on the main thread, otherwise posts to it (in order). */
    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
