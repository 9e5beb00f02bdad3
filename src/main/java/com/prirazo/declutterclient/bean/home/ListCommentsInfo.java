/*
 * Holds a total from the reply alongside one page of comment rows, each with its id, author, text,
 * date and a delete-button flag.
 */
package com.prirazo.declutterclient.bean.home;

import java.util.List;

/**
 * A page of an article's comments.
 */
public class ListCommentsInfo {

    private int total;
    /**
     * Null if the reply omits rows.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int commentId;
        private String commentNickName;
        private String commentUserAvatar;
        private String content;
        private String showDate;
        /**
         * Held as an int flag decided by the server, so the client does not work out who may
         * delete a comment.
         */
        private int showDeleteButton;

        public int getCommentId() {
            return commentId;
        }

        public String getCommentNickName() {
            return commentNickName;
        }

        public String getCommentUserAvatar() {
            return commentUserAvatar;
        }

        public String getContent() {
            return content;
        }

        public String getShowDate() {
            return showDate;
        }

        public int getShowDeleteButton() {
            return showDeleteButton;
        }
    }
}
