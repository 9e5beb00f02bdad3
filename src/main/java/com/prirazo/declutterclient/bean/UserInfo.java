/*
 * Holds the session identity and tokens. Only the two tokens have setters, so they can be swapped
 * in place while the other fields stay as parsed.
 */
package com.prirazo.declutterclient.bean;

import java.io.Serializable;

/**
 * The logged-in user as returned by login. UserConfig stores it Java-serialised; userId 0 means
 * logged out.
 */
public class UserInfo implements Serializable {

    /**
     * An int that defaults to 0, so a missing value reads as logged out.
     */
    private int userId;
    private String token;
    private String refreshToken;
    private String weixinUnionid;
    private String mobile;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getWeixinUnionid() {
        return weixinUnionid;
    }

    public String getMobile() {
        return mobile;
    }
}
