/*
 * Describes one medal level with its name, two icons, description and int flags, plus a nickname
 * and avatar; as every field is a primitive or a String and the class is Serializable, an instance
 * can be written into a Bundle or Intent extra whole.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;

/**
 * One level of a medal (listMetalLevel), also the alert of selectAlertMetal.
 */
public class MetalLevelInfo implements Serializable {

    private int metalLevel;
    private String metalName;
    private int isUpper;
    private int isAcquire;
    /**
     * isWear is a boolean while isUpper and isAcquire are ints, so the three flags are read and
     * set in different ways; its getter is named isIsWear.
     */
    private boolean isWear;
    private int awardedId;
    private String metalLevelLightIcon;
    private String metalLevelDefaultIcon;
    private String metalLevelDescribe;
    private String nickName;
    private String userAvatar;

    public int getMetalLevel() {
        return metalLevel;
    }

    public String getMetalName() {
        return metalName;
    }

    public void setMetalName(String metalName) {
        this.metalName = metalName;
    }

    public int getIsUpper() {
        return isUpper;
    }

    public void setIsUpper(int isUpper) {
        this.isUpper = isUpper;
    }

    public int getIsAcquire() {
        return isAcquire;
    }

    public boolean isIsWear() {
        return isWear;
    }

    public void setIsWear(boolean isWear) {
        this.isWear = isWear;
    }

    public int getAwardedId() {
        return awardedId;
    }

    public String getMetalLevelLightIcon() {
        return metalLevelLightIcon;
    }

    public String getMetalLevelDefaultIcon() {
        return metalLevelDefaultIcon;
    }

    public String getMetalLevelDescribe() {
        return metalLevelDescribe;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
