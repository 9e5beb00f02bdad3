/*
 * Turns a raw byte response into a parsed-data callback: transport failures pass straight through
 * with a null payload, while a successful body is read as JSON whose numeric code field decides
 * side effects such as cancelling tagged requests, posting an event, or clearing the stored user
 * and starting login, before the body's data member is re-serialized to JSON and handed to
 * onStringResponse.
 */
package com.prirazo.declutterclient.apiutils.networkutil;

import android.text.TextUtils;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.prirazo.declutterclient.bean.MyResponse;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.lzy.okhttputils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringResponseCallback extends ResponseCallback {
    @Override
    public boolean onResponse(String url, Object data, int statusCode, String errorMsg, int flag, boolean isCache, boolean isFromCache) {
        // Any nonzero status, or data that is not a byte array, skips parsing entirely, and the
        // subclass's result is returned as is.
        if (statusCode != 0 || data == null || !(data instanceof byte[])) {
            return onStringResponse(null, statusCode, errorMsg, flag, isCache, isFromCache);
        }
        String responseStr = "";
        int code = 1;
        try {
            responseStr = new String((byte[]) data);
            JSONObject object = new JSONObject(responseStr);

            // A body without a code field gets 1, which counts as non-200: no branch below
            // matches, but msg is still read.
            code = object.optInt("code", 1);
            if (code != 200) {
                if (code == 508) {
                    EventBus.getDefault().post(new MessageEvent(1000, null));
                } else if (code == 505) {

                } else if (code == 100403) {
                    // Requests under these four tags are cancelled, and because of the code !=
                    // 100403 check below, onStringResponse is never called for this code.
                    OkHttpUtils.getInstance().cancelTag("BaseActivity1");
                    OkHttpUtils.getInstance().cancelTag("BaseActivity");
                    OkHttpUtils.getInstance().cancelTag("BaseFragment");
                    OkHttpUtils.getInstance().cancelTag("tag");
                } else if (code == 401) {
                    // Codes 401, 100500, 402 and 405 all replace the stored user with a new empty
                    // UserInfo and then call LoginUtils.login().
                    UserInfo userInfo = new UserInfo();
                    UserConfig.setUser(userInfo);
                    LoginUtils.login();
                } else if (code == 100500) {
                    UserInfo userInfo = new UserInfo();
                    UserConfig.setUser(userInfo);
                    LoginUtils.login();
                } else if (code == 402) {
                    UserInfo userInfo = new UserInfo();
                    UserConfig.setUser(userInfo);
                    LoginUtils.login();
                } else if (code == 405) {
                    UserInfo userInfo = new UserInfo();
                    UserConfig.setUser(userInfo);
                    LoginUtils.login();
                }

                // getString throws when msg is absent, which lands in the catch and reports code
                // -1 with the exception text instead.
                errorMsg = object.getString("msg");


            }
            if (code != 100403) {
                if (data != null && data instanceof byte[] && !TextUtils.isEmpty(data.toString())) {
                    // The same bytes are parsed a second time with Gson so only getData() is
                    // passed on, re-encoded as a JSON string; the code passed is the body's code
                    // (200 on success), not the transport status, and isFromCache is false on this
                    // path.
                    MyResponse myResponse = new Gson().fromJson(new String((byte[]) data), MyResponse.class);
                    onStringResponse(new Gson().toJson(myResponse.getData()), code, errorMsg, flag, isCache, false);
                } else {
                    onStringResponse(null, code, errorMsg, flag, isCache, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return onStringResponse(null, -1, e.toString(), flag, isCache, false);
        }
        // Once parsing succeeds this returns true whatever onStringResponse returned.
        return true;
    }

    /**
     * 字符串返回数据的操作
     *
     * @param jsonObject 返回的json数据。
     * @param code       返回的状态码。
     * @param msg        如果返回的code错误，则会有返回的信息。
     * @param flag       返回的标识。
     * @param isCache    是否是缓存。
     * @return true，表示内部已经处理了返回的数据，返回时不做更多操作；false，表示执行返回的默认操作。
     */
    public abstract boolean onStringResponse(Object jsonObject, int code, String msg, int flag, boolean isCache, boolean isFromCache);
}
