// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which no registry serves: the logging
// switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    private boolean loggerEnable;

    /**
     * Only records the flag in this stub, whereas in the SDK it turns its own logging on or off.
     */
    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
