/*
 * Wraps a single optional alert object; alert is null when the reply carries none.
 */
package com.prirazo.declutterclient.bean.home;

import com.prirazo.declutterclient.bean.me.MetalLevelInfo;

/**
 * selectAlertMetal reply, also the data of like/follow/comment/share/save replies.
 */
public class SelectAlertMetalInfo {

    private MetalLevelInfo alert;

    public MetalLevelInfo getAlert() {
        return alert;
    }
}
