/*
 * Sends GET, form POST, JSON-body POST, multipart upload and file download requests through OkGo;
 * the GET and both POSTs carry the headers from getHeaders. The doHttp methods can show a loading
 * dialog, then pass OkGo's onSuccess to requestSuccess, which unwraps the server's MyResponse
 * envelope, and onError to requestError, which reports failure and shows a toast; both paths then
 * call hideLoading. A single dialog serves every call on the singleton, so whichever doHttp
 * request finishes first dismisses it, even one that never showed it. Upload and download results
 * are only logged, and cancelInter and cancelAll stop requests by tag or all at once.
 */
package com.prirazo.declutterclient.apiutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.company.library.toolkit.dialog.LoadingDialog;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.TimeUtils;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirazo.declutterclient.bean.MyResponse;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.HmacSha1Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps OkGo with one shared loading dialog. Each response goes to the callback and context of
 * the call that issued it.
 */
public class OkGoUtils {
    /**
     * Created lazily by getInstance; every caller shares it and therefore shares mLoadingDialog.
     */
    private static OkGoUtils mInstance;
    /**
     * Content type of the JSON body built in doHttpPostBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built by the first ShowLoading call with that call's context and reused afterwards, so later
     * calls show the same dialog even when they pass another context.
     */
    private LoadingDialog mLoadingDialog;
    Boolean isShowLoading = false;


    // 单例模式获取对象
    public static OkGoUtils getInstance() {
        // Checked again inside the lock so two threads racing past the first check create only one
        // instance; the lock object is the OkHttpUtils class.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkGoUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param mContext     主要目的就是做弹出框
     * @param url          请求地址
     * @param params       请求的参数
     * @param showLoading  是否显示
     * @param mHttpCallBack 回调借口
     */
    public void doHttpGet(final Context mContext, final String url, HttpParams params, Boolean showLoading, httpCallBack mHttpCallBack) {

        // The dialog appears before the request is queued, and hideLoading runs in both onSuccess
        // and onError whether or not showLoading was true.
        if (showLoading) {
            ShowLoading(mContext);
        }

        // For a GET, OkGo appends params to the query string of url.
        OkGo.<String>get(url)
                .params(params)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The callback gets the parsed envelope first; the dialog is dismissed
                        // after it returns.
                        requestSuccess(url,response.body(),mHttpCallBack);
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestError(response,mContext,mHttpCallBack);
                        hideLoading();
                    }
                });

    }

    public void doHttpPostMap(final Context mContext, final String url, HttpParams params, Boolean showLoading, httpCallBack mHttpCallBack) {
        Log.e("ddms", "doHttpPost++++  url: " + url);
        Log.e("ddms", "doHttpPost++++  params: " + params);
        if (showLoading) {
            ShowLoading(mContext);
        }

        // isMultipart(false) sends the params as a url-encoded form body rather than
        // multipart/form-data.
        PostRequest request = OkGo.<String>post(url)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .params(params)
                .isMultipart(false);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestSuccess(url,response.body(),mHttpCallBack);
                hideLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestError(response,mContext,mHttpCallBack);
                hideLoading();
            }
        });

    }

    public void doHttpPostBody(final Context mContext, final String url, HttpParams params, Boolean isShowLoading, final httpCallBack mHttpCallBack) {
        // Only the query-parameter map of params is serialised; OkGo keeps each key as a list of
        // strings, so a=1 becomes {"a":["1"]}.
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(params.urlParamsMap));

        Log.e("ddms", "doHttpPost++++  url: " + url);
        Log.e("ddms", "doHttpPost++++  params: " + params);
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            ShowLoading(mContext);
        }

       PostRequest request =  OkGo.<String>post(url)
                .headers(getHeaders())//自定义头信息 所有的头部信息都同一接管
                .upRequestBody(requestBody)//上传数据，这里和其他方式传递数据不同
                .isMultipart(false);

       request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestSuccess(url,response.body(),mHttpCallBack);
                hideLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestError(response,mContext,mHttpCallBack);
                hideLoading();
            }
        });



    }

    /**
     * Multipart upload tagged with its own URL, so cancelInter(join) cancels it. Each file of
     * fileList goes once under "file". The result is only logged and never reaches a callback.
     */
    public void subFiles(final String join, HttpParams params, List<File> fileList) {
        Log.d("tag", "接口名称是---------------" + join);
        // Unlike the doHttp methods, no headers from getHeaders are attached.
        PostRequest request = OkGo.<String>post(join)
                .tag(join)
                .isMultipart(true) // 强制使用multipart/form-data表单传递文件
                .params(params)
                .addFileParams("file", fileList);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("tag", "上传成功" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Log.e("tag", "上传失败" + response.body());
            }
        });

    }

    public void FileDown(String url, String destFileDir, String destFileName) {
        // Tagged with the singleton, so cancelInter(OkGoUtils.getInstance()) cancels every
        // download started here at once; the file is written to destFileDir under destFileName.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        Log.d("tag", "正在下载中");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.d("tag", "下载完成" + response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        Log.d("tag", "下载出错");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, for example 0.25 after a quarter of the
                        // bytes.
                        Log.d("tag", "下载进度是============" + progress.fraction);
                    }
                });
    }

    /**
     * 取消单个请求
     * @param tag
     */
    public void cancelInter(Object tag){
        // Cancels queued and running calls on OkGo's client whose tag equals tag; the doHttp
        // methods set no tag, so the tags set here are the URL from subFiles and the singleton
        // from FileDown.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tag);

    }
    /**
     * 取消所有请求
     */
    public void cancelAll(){
        // Cancels every request on OkGo's client, whatever its tag.
        OkGo.getInstance().cancelAll();

    }

    /**
     * 请求成功回调接口
     *
     */
    private void requestSuccess(String url,String data,httpCallBack mHCallBack) {


        // Maps the server envelope to the callback. Code 200 passes true with data as JSON ("null"
        // for none). Any other code passes false with msg. An empty body passes false.
        if (TextUtils.isEmpty(data)){

            // An empty or null body stops here, before Gson is asked to parse it.
            mHCallBack.doCallBack(false,url,"数据为空！");
            return;
        }
        // Pretty printing makes the JSON handed to the callback indented over several lines;
        // disableHtmlEscaping keeps characters such as < > & = as written instead of unicode
        // escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        MyResponse myResponse = gson.fromJson(data, MyResponse.class);

         // getCode() is turned into text first, so a code of 200 gives "200" and matches, while
         // 201 or 0 go to the else branch.
         if ("200".equals(String.valueOf(myResponse.getCode()))) {

             mHCallBack.doCallBack(true,url,gson.toJson(myResponse.getData()));

         }else {

             mHCallBack.doCallBack(false,url,myResponse.getMsg());
         }


    }

    /**
     * Transport errors reach the callback with an empty url, so the url argument cannot tell which
     * request failed. The toast uses the context of the failed call.
     */
    private void requestError(Response<String> response,Context mContext,httpCallBack mHCallBack) {
        Log.i("ddms", "onError: " + response.body());
        mHCallBack.doCallBack(false,"",response.body());
        Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
    }


    public void ShowLoading(final Context context) {

        // Dialog work is posted to the UI thread, so creation and show happen after this method
        // returns rather than inside it.
        CustomThreedPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(context);
                }
                mLoadingDialog.show();
            }
        });

    }

    public void hideLoading() {
        // Does nothing when no dialog was ever built or it is already hidden, which is the case
        // for requests that did not ask for one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Rebuilt for each request so the token and date reflect the moment of the call.
     */
    public HttpHeaders getHeaders() {

        String token = Validate.isEmptyReturnStr(UserConfig.getUser().getToken());

        String formattedDate = TimeUtils.getGMT();

        HttpHeaders headers = new HttpHeaders();

        headers.put("content-type", "application/json");
        headers.put("from-source", "app");
        // Authorization is added only when the stored token is non-empty, so requests before login
        // go out without it.
        if (!Validate.isEmpty(token)) {

            headers.put("Authorization", "Bearer " + token);
        }
        // With SystemVersion "10" and VersionName "2.3.1" this is android_10_ExampleApp_2.3.1;
        // missing values leave empty segments, as in android__ExampleApp_.
        headers.put("referer", "android_" + PreferenceHelper.getInstance().getString("SystemVersion", "") + "_ExampleApp_" + PreferenceHelper.getInstance().getString("VersionName", ""));
        // ProxyDate and the signature below must both use this one formattedDate value.
        headers.put("ProxyDate", formattedDate);

        headers.put("liJiaVersion", PreferenceHelper.getInstance().getString("VersionName", ""));

        // Signs the line "date: " plus formattedDate with HmacSha1Utils.hmac_sha1 and strips line
        // breaks from the result, since a header value must stay on one line.
        headers.put("ProxyAuthorization", new StringBuilder("hmac username=\"YOUR_HMAC_USERNAME\"").append(",algorithm=\"hmac-sha1\"").append(",headers=\"date\",signature=\"").append(HmacSha1Utils.hmac_sha1("", "date: " + formattedDate).replace("\n", "")).append("\"").toString());


        return headers;
    }

    // 回调借口
    public interface httpCallBack {
        /**
         * On true, json holds the envelope's data as JSON; on false it holds the server msg, the
         * empty-body text or the error body.
         */
        void doCallBack(boolean isSuccess, String Url,String json);
    }
}
