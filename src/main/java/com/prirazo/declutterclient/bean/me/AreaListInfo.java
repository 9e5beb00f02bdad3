/*
 * A recursive node: each area holds its child areas in son, so the region tree is walked by
 * descending through son until it is null or empty.
 */
package com.prirazo.declutterclient.bean.me;

import java.util.List;

/**
 * An area of area/list; son holds the next level (province, city, district).
 */
public class AreaListInfo {

    private int cityId;
    private String fullname;
    private String lat;
    private String lng;
    private List<AreaListInfo> son;

    public int getCityId() {
        return cityId;
    }

    public String getFullname() {
        return fullname;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<AreaListInfo> getSon() {
        return son;
    }
}
