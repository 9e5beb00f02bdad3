/*
 * Callback for a login flow: success carries a code, access token, openid and account id, and
 * failure carries a message.
 */
package com.prirazo.declutterclient.callback;

/**
 * 登录回调
 */
public interface LoginCallBack {
    void onSuccess(String code, String accessToken, String openid, String miguAccId);
    void onFailed(String msg);
}
