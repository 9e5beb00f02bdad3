/*
 * A holder with getters only for a reply's code, message and payload, which Gson fills through the
 * private fields.
 */
package com.prirazo.declutterclient.bean;

/**
 * Envelope of every server reply. data stays as Gson parsed it and is re-serialised by callers.
 */
public class MyResponse {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
