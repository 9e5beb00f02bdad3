// Replaces OkGo's Progress (com.lzy.okgo.model): how far a download is.
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0 to 1; 0 while the length is unknown, 1 at the end. */
    public float fraction;
}
