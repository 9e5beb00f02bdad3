/*
 * One process-wide instance, created eagerly, stores a single int status that stays 0 until
 * setAppStatus changes it.
 */
package com.prirazo.declutterclient.utils;

/**
 * Holds the app's start status; SplashActivity sets 1 once the app has started normally.
 */
public class AppStatusManager {

    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
