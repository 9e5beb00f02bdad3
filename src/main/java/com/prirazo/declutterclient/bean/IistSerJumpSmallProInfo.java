/*
 * Holds one server flag entry, a type string and an int enabled value, read through getters only.
 */
package com.prirazo.declutterclient.bean;

import java.io.Serializable;

/**
 * One entry of listSerJumpSmallPro: smallType "1" is the organising mini program, "2" the
 * training one, isEnable 1/0. UserConfig keeps the list in preferences, hence Serializable.
 */
public class IistSerJumpSmallProInfo implements Serializable {

    private String smallType;
    private int isEnable;

    public String getSmallType() {
        return smallType;
    }

    public int getIsEnable() {
        return isEnable;
    }
}
