/*
 * Holds one page of message rows; each row carries every field any message kind can use (sender,
 * article and comment together) and has no setters, so which fields a given msgType fills is
 * decided by the data, not by this class.
 */
package com.prirazo.declutterclient.bean.me;

import java.util.List;

/**
 * A page of interaction messages (msgType 1 like, 2 collect, 3 comment, 4 follow).
 */
public class MyNewsListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int msgType;
        private int sendUserId;
        private String nickName;
        private String userAvatar;
        private int isBinding;
        /**
         * createTime is kept as the raw String; nothing here parses it or checks its format.
         */
        private String createTime;
        private String articleTitle;
        private String commentContent;
        /**
         * Two separate booleans, recordIsDeleted and deleted, are carried side by side; this class
         * does not relate one to the other.
         */
        private boolean recordIsDeleted;
        private boolean deleted;
        private int checkStatus;
        private int articleId;

        public int getMsgType() {
            return msgType;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getIsBinding() {
            return isBinding;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public boolean getRecordIsDeleted() {
            return recordIsDeleted;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public int getArticleId() {
            return articleId;
        }
    }
}
