/*
 * Reports a token request: new access and refresh tokens, or failure.
 */
package com.prirazo.declutterclient.apiutils;

public interface ServerTokenListener {
    void onSuccess(String token, String refreshToken);

    void onFalied();
}
