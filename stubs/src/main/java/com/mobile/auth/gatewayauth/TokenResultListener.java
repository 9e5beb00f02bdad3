// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which no registry serves: the result
// callback, given a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
