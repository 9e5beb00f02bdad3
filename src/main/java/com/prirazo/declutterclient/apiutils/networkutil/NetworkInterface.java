/*
 * Issues GET, form POST, JSON POST, upload and download requests through OkHttpUtils, plus two
 * synchronous calls, and reports asynchronous results to a ResponseCallback. connected picks the
 * request form from method and body; each asynchronous path calls onPreRequest before sending,
 * then onResponse with the URL, the body bytes and status 0 on success, or null bytes, status -1
 * and a message on failure, plus a flag telling whether the result came from cache. Headers from
 * getHeaders, with the stored token and a date signature, go on every request except upload and
 * download. getNewToken trades the stored refresh token for a new pair, saves it in UserConfig and
 * keeps the access token in the shared token field.
 */
package com.prirazo.declutterclient.apiutils.networkutil;

import android.text.TextUtils;

import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.JsonUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.TimeUtils;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.HttpMethod;
import com.prirazo.declutterclient.bean.MyResponse;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.HmacSha1Utils;
import com.prirazo.declutterclient.utils.JsonMap;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInterface {

    /**
     * Private, so instances come only from ins().
     */
    private NetworkInterface() {
    }

    /**
     * volatile so a thread that sees a non-null instance in ins() also sees it fully constructed.
     */
    private static volatile NetworkInterface instance = null;
    /**
     * Last access token obtained by getNewToken; starts empty and stays unchanged when a refresh
     * does not succeed.
     */
    String token = "";

    public static NetworkInterface ins() {

        // The second check inside the lock keeps two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (NetworkInterface.class) {
                if (instance == null) {
                    instance = new NetworkInterface();
                }
            }
        }

        return instance;
    }

    @SuppressWarnings("rawtypes")
    public void connected(HttpMethod method, final String join, String tag, HashMap<String, Object> params, String body, CacheMode cacheMode, boolean interfaceSign, final ResponseCallback callback)    // 接口请求方法
    {
        // An IllegalStateException from building or queueing a request is caught and dropped, so
        // the callback hears nothing of that request and the log line is skipped.
        try {
            if (method == HttpMethod.POST) {
                // A non-empty body wins: it is sent as raw JSON and params are ignored; with an
                // empty or null body the params map goes through
                // SignRequestParams.generationParams and is posted as a form. Methods other than
                // POST and GET send nothing but still reach the log line.
                if (!TextUtils.isEmpty(body)) {
                    connectedByPost(join, tag, body, cacheMode, callback);
                } else {
                    connectedFromPost(join, tag, SignRequestParams.generationParams(params), cacheMode, callback);
                }

            } else if (method == HttpMethod.GET) {
                // GET always uses params, even when a body is given.
                connectedByGet(join, tag, SignRequestParams.generationParams(params), cacheMode, callback);
            }

            // Logs the raw params map, not the converted form, after the request has been queued.
            DLOG.e("-=-=-", join + "?" + JsonUtils.toJson(params));
        } catch (IllegalStateException e) {
        }
    }

    /**
     * @param join                接口地址
     * @param tag                 接口标记
     * @param body                json字符串
     * @param cacheMode           缓冲模式
     * @param callback            接口回调
     */
    public void connectedByPost(final String join, String tag, String body, CacheMode cacheMode, final ResponseCallback callback) { // 接口请求方法
        // Every mode except IF_NONE_CACHE_REQUEST passes -1; that mode gets 30000, a 30 s cache
        // time.
        long cacheTime = -1;
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            cacheTime = 30000;
        }
        // The media type carries no charset, so RequestBody.create encodes body as UTF-8.
        MediaType type = MediaType.parse("application/json");
        PostRequest request = OkHttpUtils.post(join)

                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .requestBody(RequestBody.create(type, body))
                .cacheMode(cacheMode).cacheTime(cacheTime)
                .tag(tag);

        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // onPreRequest runs from onBefore, before the request is sent.
                callback.onPreRequest();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // After the bytes come status 0, an empty message, 0, not from cache, and false;
                // s.getBytes() uses the platform charset, UTF-8 on Android.
                callback.onResponse(join, s.getBytes(), 0, "", 0, false, false);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                // Same as a live success but with the cache flag true, so depending on cacheMode a
                // caller may receive both a cached and a network answer for one request.
                callback.onResponse(join, s.getBytes(), 0, "", 0, true, false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Both branches report -1 with the same message, so a failed JSON post always
                // carries that text.
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, false, false);
                } else {
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, false, false);
                }
                DLOG.e("http", "错误======" + e.toString());
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, true, false);
                } else {
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, true, false);
                }
            }
        });

    }

    @SuppressWarnings("rawtypes")
    public void connectedFromPost(final String join, String tag, HttpParams params, CacheMode cacheMode, final ResponseCallback callback) { // 接口请求方法
        long cacheTime = -1;
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            cacheTime = 30000;
        }
        PostRequest request = OkHttpUtils.post(join)
                .params(params)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .cacheMode(cacheMode).cacheTime(cacheTime)
                .tag(tag);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.onPreRequest();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                callback.onResponse(join, s.getBytes(), 0, "", 0, false, false);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                callback.onResponse(join, s.getBytes(), 0, "", 0, true, false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // UnknownHostException, raised when the host name cannot be resolved, for example
                // with no network, gets a user message; any other error reports -1 with an empty
                // message.
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, false, false);
                } else {
                    callback.onResponse(join, null, -1, "", 0, false, false);
                }
                DLOG.e("http", "错误======" + e.toString());
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                // Cache-read failures follow the same split, with the cache flag set to true.
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, true, false);
                } else {
                    callback.onResponse(join, null, -1, "", 0, true, false);
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public void connectedFromPostTB(final String join, String tag, HttpParams params, CacheMode cacheMode, final ResponseCallback callback) { // 接口请求方法
        long cacheTime = -1;
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            cacheTime = 30000;
        }
        // Synchronous: execute() blocks the calling thread until the response arrives, so this
        // must not run on the main thread, and onPreRequest is never called.
        final PostRequest request = OkHttpUtils.post(join)
                .params(params)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .cacheMode(cacheMode).cacheTime(cacheTime)
                .tag(tag);
        try {
            Response response = request.execute();
            if (response.isSuccessful()){
                // A missing code gives optInt's 0 and a missing data gives optString's empty
                // string; an object in data comes back as its JSON text, so
                // {"code":200,"data":{"id":1}} yields {"id":1}.
                JSONObject obj = new JSONObject(response.body().string());
                int code = obj.optInt("code");
                String data = obj.optString("data");
                // Only code 200 reaches the callback, with data as a String rather than bytes; any
                // other code, an unsuccessful HTTP status, or an IO or JSON error returns without
                // calling it.
                if (code == 200) {
                    callback.onResponse(join, data, 0, "", 0, false, false);

                }
            }
        } catch (IOException | JSONException e) {

        }
    }

    @SuppressWarnings("rawtypes")
    public void connectedByGet(final String join, String tag, HttpParams params, CacheMode cacheMode, final ResponseCallback callback) { // 接口请求方法
         // Unlike the posts, no cacheTime is set, so the library default applies to the chosen
         // cacheMode.
         GetRequest request = OkHttpUtils.get(join)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .params(params)
                .cacheMode(cacheMode)
                .tag(tag);

        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.onPreRequest();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                callback.onResponse(join, s.getBytes(), 0, "", 0, false, false);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                callback.onResponse(join, s.getBytes(), 0, "", 0, true, false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, false, false);
                } else {
                    callback.onResponse(join, null, -1, "", 0, false, false);
                }
                DLOG.d("http", "错误======" + e.toString());
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, true, false);
                } else {
                    callback.onResponse(join, null, -1, "", 0, true, false);
                }
            }
        });
    }

    /**
     * 上传
     *
     * @param join                上传接口
     * @param params
     * @param callback
     */
    public void upload(final String join, String tag, HttpParams params, final ResponseCallback callback) {
        // No headers from getHeaders, so uploads carry neither the token nor the date signature.
        PostRequest request = OkHttpUtils.post(join)
                .tag(tag)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                callback.onPreRequest();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                callback.onResponse(join, s.getBytes(), 0, "", 0, false, false);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                callback.onResponse(join, s.getBytes(), 0, "", 0, true, false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, false, false);
                } else {
                    // Errors other than an unresolved host report the fixed upload-failure text.
                    callback.onResponse(join, null, -1, "上传失败", 0, false, false);
                }
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (e instanceof UnknownHostException) {// 判断网络
                    callback.onResponse(join, null, -1, "网络不给力，请稍候再试", 0, true, false);
                } else {
                    callback.onResponse(join, null, -1, "上传失败", 0, true, false);
                }
            }
        });

    }


    /**
     * 下载文件
     *
     * @param url
     * @param tag
     * @param destFileDir
     * @param destFileName
     */
    public void downloadFile(final String url, String tag, String destFileDir, String destFileName) {
        // The file is written to destFileDir under destFileName; result, progress and errors are
        // not passed on, and tag can cancel the download.
        GetRequest request = OkHttpUtils.get(url).tag(tag);
        request.execute(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    public String getNewToken() throws IOException {
        // Refresh-token grant: client id and secret, grant_type refresh_token, scope all and the
        // stored refresh token, run through SignRequestParams.generationParams and posted as a
        // form.
        String join = API.API_SCHEME + "/auth/oauth/token";

        JsonMap map = new JsonMap();
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("grant_type", "refresh_token");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("scope", "all");
        map.put("refresh_token", UserConfig.getUser().getRefreshToken());

        PostRequest request = OkHttpUtils.post(join)
                .params(SignRequestParams.generationParams(map))
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .cacheMode(CacheMode.DEFAULT).cacheTime(30000)
                .tag("tags");
        try {
            //同步请求接口
            Response response = request.execute();
            if (response.isSuccessful()) {
               MyResponse myResponse = new Gson().fromJson(response.body().string(),MyResponse.class);

                int code = myResponse.getCode();
                if (code == 200) {

                    Object data = myResponse.getData();
                    // getData() comes back untyped, so it is serialised to JSON and parsed again
                    // as UserInfo to reach the token fields.
                    UserInfo userInfo = new Gson().fromJson(new Gson().toJson(data), UserInfo.class);
                    // The new tokens go into the field returned below and into the stored user, so
                    // later getHeaders calls send the new Authorization value.
                    token = userInfo.getToken();
                    UserInfo userDate = UserConfig.getUser();
                    userDate.setToken(userInfo.getToken());
                    userDate.setRefreshToken(userInfo.getRefreshToken());
                    UserConfig.setUser(userDate);
                } else if (code == 401) {
                    // On code 401 the stored user becomes an empty UserInfo, so headers drop the
                    // token, and LoginUtils.login runs on a new thread while this call returns the
                    // old field value. Any other code or an unsuccessful HTTP status changes
                    // nothing.
                    UserConfig.setUser(new UserInfo());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtils.login();
                        }
                    }).start();
                }
            }
        } catch (IOException e) {
            DLOG.d("tag", "1111111111异常啦11111111111==============sssssssssssss"+e.toString());
        }
        // Returns the shared field, not the stored user's token: "" until a refresh succeeds, then
        // the newest refreshed token.
        return token;

    }

    public HttpHeaders getHeaders() {

        // Rebuilt for each request from the current stored token and date; the set matches
        // OkGoUtils.getHeaders.
        String token = Validate.isEmptyReturnStr(UserConfig.getUser().getToken());
        String formattedDate = TimeUtils.getGMT();
        HttpHeaders headers = new HttpHeaders();
        headers.put("content-type", "application/json");
        headers.put("from-source", "app");
        // Authorization is sent only when the stored token is non-empty.
        if (!Validate.isEmpty(token)) {

            headers.put("Authorization", "Bearer " + token);
        }
        headers.put("referer", "android_" + PreferenceHelper.getInstance().getString("SystemVersion", "") + "_ExampleApp_" + PreferenceHelper.getInstance().getString("VersionName", ""));
        headers.put("liJiaVersion", PreferenceHelper.getInstance().getString("VersionName", ""));

        // The date sent as ProxyDate is the one signed in ProxyAuthorization: "date: " plus that
        // date goes through HmacSha1Utils.hmac_sha1, with line breaks removed so the value stays
        // one header line.
        headers.put("ProxyDate", formattedDate);
        headers.put("ProxyAuthorization", new StringBuilder("hmac username=\"YOUR_HMAC_USERNAME\"").append(",algorithm=\"hmac-sha1\"").append(",headers=\"date\",signature=\"").append(HmacSha1Utils.hmac_sha1("", "date: " + formattedDate).replace("\n", "")).append("\"").toString());

        return headers;
    }

    /**
     * 判断是否登入失效
     *
     * @param code
     * @return
     */
    public boolean isTokenExpired(int code) {
        // Only 100403 counts, so 100403 gives true while 401 gives false; a 401 from the token
        // endpoint is handled inside getNewToken instead.
        return code == 100403;
    }

}
