// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which no registry serves. There is no
// carrier here: checkEnvAvailable and getLoginToken answer onTokenFailed (on the main thread, to the listener
// set at that moment) with a code that is neither 600000 (token) nor 700000 (back pressed). No auth page is
// shown; its configuration is only held.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    private static final String CODE_NO_CARRIER = "600008";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<>();
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /**
     * Stored and never read in this stub, while the SDK needs this key before it can fetch any
     * token.
     */
    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void checkEnvAvailable() {
        failNoCarrier();
    }

    /**
     * The context and timeout are ignored in this stub, and the failure is posted at once, whereas
     * the SDK waits up to timeout milliseconds for the carrier's token.
     */
    public void getLoginToken(Context context, int timeout) {
        failNoCarrier();
    }

    /**
     * Empty in this stub, whereas the SDK's quitLoginPage closes the auth page it opened.
     */
    public void quitLoginPage() {
    }

    private void failNoCarrier() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(noCarrierJson());
                }
            }
        });
    }

    private static String noCarrierJson() {
        return "{\"code\":\"" + CODE_NO_CARRIER + "\",\"msg\":\"no carrier network for number auth\"}";
    }
}
