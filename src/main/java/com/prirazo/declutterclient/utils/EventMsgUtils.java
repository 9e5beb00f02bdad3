/*
 * Each method posts MessageEvent objects on the default EventBus with a numeric code and an
 * optional payload, so a sender needs no reference to the screens that act on them.
 */
package com.prirazo.declutterclient.utils;

import com.company.library.toolkit.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Events other screens act on.
 */
public class EventMsgUtils {

    /**
     * HomeFragment shows (true) or pushes aside (false) its publish bar.
     */
    public static void updataMainFloatingButton(boolean show) {
        EventBus.getDefault().post(new MessageEvent(1004, show));
    }

    /**
     * The Me tab reloads the user's data.
     */
    public static void updataMe() {
        EventBus.getDefault().post(new MessageEvent(3001, null));
    }

    /**
     * The home feeds (recommended and channels) reload from page 1.
     */
    public static void updataMain() {
        // Two events are posted, code 2000 and then 2002, each with no payload.
        EventBus.getDefault().post(new MessageEvent(2000, null));
        EventBus.getDefault().post(new MessageEvent(2002, null));
    }
}
