/*
 * A read-only view of one article's detail reply: the author and medal icon, the text and date,
 * counters for hits, stores, comments and likes, and the viewer's flags for store, like and
 * follow. Unlike the list rows it has no setters, so any change made on screen must be kept
 * elsewhere, or the detail must be fetched again.
 */
package com.prirazo.declutterclient.bean.home;

/**
 * selectArticleDetail reply. checkStatus 3 is approved.
 */
public class SelectArticleDetailInfo {

    private int articleId;
    private int userId;
    private String title;
    private String nickName;
    private String userAvatar;
    private int hits;
    private String showDate;
    private int stores;
    private int comments;
    private int likes;
    /**
     * Note the capital B here, unlike showAttentionbutton in IistArticleByTypeInfo; Gson matches
     * field names to reply keys exactly, so each spelling must match its own reply.
     */
    private int showAttentionButton;
    private int isStore;
    private int isLike;
    private int isAttention;
    private String content;
    private String wearMetalIcon;
    private int isBinding;
    private int checkStatus;

    public int getArticleId() {
        return articleId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getHits() {
        return hits;
    }

    public String getShowDate() {
        return showDate;
    }

    public int getStores() {
        return stores;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    public int getShowAttentionButton() {
        return showAttentionButton;
    }

    public int getIsStore() {
        return isStore;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public String getContent() {
        return content;
    }

    public String getWearMetalIcon() {
        return wearMetalIcon;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
