/*
 * Carries an int show type and a String content; it has setters only, so nothing in the class
 * reads the values back.
 */
package com.prirazo.declutterclient.result;

import java.io.Serializable;

/**
 * One entry of a search or order list: its show type and its text content.
 */
public class SearchInfoResult implements Serializable {

    private int showType;
    private String content;

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
