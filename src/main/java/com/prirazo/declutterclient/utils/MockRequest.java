/*
 * Builds a POST with the token as its only parameter and returns whatever the response callback
 * stored.
 */
package com.prirazo.declutterclient.utils;

import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.NetworkInterface;
import com.prirazo.declutterclient.apiutils.networkutil.ResponseCallback;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

/**
 * Asks the app's server (API.getMobile) for the phone number behind a one-click login token.
 */
public class MockRequest {

    /**
     * Blocks, so callers run it off the main thread. Returns the reply's data, or null when the
     * server gives no number.
     */
    public static String getPhoneNumber(String token) {
        // A one-element array lets the anonymous callback hand back a value, since it cannot
        // assign a local variable of the enclosing method.
        final String[] phoneNumber = new String[1];
        HttpParams params = new HttpParams();
        params.put("token", token);
        NetworkInterface.ins().connectedFromPostTB(API.API_SCHEME + API.getMobile, "tag", params, CacheMode.DEFAULT,
                new ResponseCallback() {
                    @Override
                    public boolean onResponse(String url, Object data, int statusCode, String errorMsg, int flag, boolean isCache, boolean isFromCache) {
                        // The cast throws ClassCastException if the reply's data is not a String.
                        phoneNumber[0] = (String) data;
                        return true;
                    }
                });
        // Until the callback has run, this slot is still null.
        return phoneNumber[0];
    }
}
