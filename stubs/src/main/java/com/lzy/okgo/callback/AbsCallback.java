// Replaces OkGo's callback base (com.lzy.okgo.callback): what a request reports, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Turns a 2xx reply into T; runs on okhttp's thread. A throw goes to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** response.body() is null. */
    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
