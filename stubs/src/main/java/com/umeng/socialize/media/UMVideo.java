// Stand-in for UMeng U-Share (com.umeng.socialize), which no registry serves: a video to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
