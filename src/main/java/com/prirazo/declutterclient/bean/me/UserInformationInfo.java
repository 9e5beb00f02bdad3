/*
 * Holds one user's profile: identity, gender, birth time, introduction, a three-part location,
 * four counters, two binding flags, follow state and a list of medal strings. Only isBinding has a
 * setter, so every other value stays as it was received.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile (userInfo, otherUser/userInfo, updateUserInfo). isFocus: 0 none, 1 following,
 * 2 mutual.
 */
public class UserInformationInfo implements Serializable {

    private int userId;
    private String nickName;
    private String userAvatar;
    private int userGender; //1 男 2 女
    /**
     * birthTime is kept as a String; nothing here parses it.
     */
    private String birthTime;
    private String introduce;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * The four counts are stored as received; nothing in this class recomputes or updates them.
     */
    private int focusNum;
    private int fansNum;
    private int publishNum;
    private int metalNum;
    private int isBinding;
    private int isWeixinBinding;
    private int isFocus;
    /**
     * For the whole object to serialize, the list instance held here must itself be Serializable,
     * as ArrayList is.
     */
    private List<String> metalList;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public int getMetalNum() {
        return metalNum;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public int getIsWeixinBinding() {
        return isWeixinBinding;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public List<String> getMetalList() {
        return metalList;
    }
}
