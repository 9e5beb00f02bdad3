/*
 * A mutable message object: senders fill it through setters and receivers read the same fields, so
 * one class carries both count updates and a follow change.
 */
package com.prirazo.declutterclient.bean.home;

/**
 * Like/comment/follow state of an article posted on events 2000, 2012 and 2013. userId -1 carries
 * likes and comments; any other userId carries a follow change.
 */
public class BInfo {

    private int articleId;
    /**
     * Compare with -1 before reading likes or comments; any field that was never set is left at
     * its int default of 0.
     */
    private int userId;
    private int isLike;
    private int likes;
    private int comments;
    /**
     * Meaningful only in a follow message, where userId is not -1.
     */
    private int isAttention;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
