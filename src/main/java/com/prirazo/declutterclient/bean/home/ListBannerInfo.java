/*
 * Holds one carousel slide's image, title, author, avatar and view count, and articleId ties the
 * slide to its article.
 */
package com.prirazo.declutterclient.bean.home;

/**
 * One slide of listBanner.
 */
public class ListBannerInfo {

    private String bannerUrl;
    private String title;
    private String nickName;
    private int hits;
    private String userAvatar;
    /**
     * Defaults to 0 when the reply leaves it out.
     */
    private int articleId;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public int getHits() {
        return hits;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getArticleId() {
        return articleId;
    }
}
