/*
 * Carries the update check result: the version kind, a version label, release notes and a download
 * link, all filled by parsing and read through getters.
 */
package com.prirazo.declutterclient.bean;

import java.io.Serializable;

/**
 * platformData reply. versionType 0 means no update; 2 hides the close button, 1 ends the
 * process after opening the store link. Passed to SplashA under "data".
 */
public class PlatformDataInfo implements Serializable {

    private int versionType;
    private String version;
    private String content;
    private String downloadUrl;

    public int getVersionType() {
        return versionType;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
