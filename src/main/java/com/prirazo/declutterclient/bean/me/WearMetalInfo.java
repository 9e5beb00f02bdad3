/*
 * Holds one medal's id, name, level, int flag, two icons, description, count and worn state; only
 * isUpper can be changed after the object is built, through setIsUpper.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;

/**
 * A medal of the medal wall (listMyMetals) or the worn medal with the medal count (getWearMetal).
 * An empty metalLevelLightIcon means not earned.
 */
public class WearMetalInfo implements Serializable {

    private int metalId;
    private String metalName;
    private int metalLevel;
    private int isUpper;
    private String metalIcon;
    private String metalLevelLightIcon;
    private String metalLevelDescribe;
    private int metalNum;
    /**
     * wear is a boolean while isUpper is an int, and its getter is getWear, not isWear.
     */
    private boolean wear;

    public int getMetalId() {
        return metalId;
    }

    public String getMetalName() {
        return metalName;
    }

    public int getMetalLevel() {
        return metalLevel;
    }

    public int getIsUpper() {
        return isUpper;
    }

    public void setIsUpper(int isUpper) {
        this.isUpper = isUpper;
    }

    public String getMetalIcon() {
        return metalIcon;
    }

    public String getMetalLevelLightIcon() {
        return metalLevelLightIcon;
    }

    public String getMetalLevelDescribe() {
        return metalLevelDescribe;
    }

    public int getMetalNum() {
        return metalNum;
    }

    public boolean getWear() {
        return wear;
    }
}
