// Replaces okhttputils' BaseRequest (com.lzy.okhttputils.request): builds the okhttp3 request and runs it,
// synchronously (execute()) or queued, with the callbacks delivered on the Android main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected long cacheTime = -1;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public BaseRequest(String url) {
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

    /** Held only: no cache is kept (see CacheMode). */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Held only, like cacheMode. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** The okhttp3 request; callback receives upload progress when the request has a body. */
    protected abstract Request buildRequest(AbsCallback<?> callback);

    protected Request.Builder newBuilder(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /** Blocks the calling thread until the response arrives. */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(buildRequest(null)).execute();
    }

    /**
     * onBefore, then onSuccess with the converted body for a 2xx reply, or onError for a transport failure, a
     * non-2xx reply or a failed conversion. A call cancelled by its tag gets no callback after onBefore.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        runOnMain(() -> callback.onBefore(this));
        final Request request;
        try {
            request = buildRequest(callback);
        } catch (RuntimeException e) {
            runOnMain(() -> callback.onError(null, null, e));
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnMain(() -> {
                    if (!call.isCanceled()) callback.onError(call, null, e);
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T data = callback.parseNetworkResponse(response);
                    runOnMain(() -> {
                        if (!call.isCanceled()) callback.onSuccess(data, call, response);
                    });
                } catch (final Exception e) {
                    runOnMain(() -> {
                        if (!call.isCanceled()) callback.onError(call, response, e);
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
