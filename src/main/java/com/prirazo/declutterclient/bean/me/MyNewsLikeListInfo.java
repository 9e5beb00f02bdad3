/*
 * Holds one page of like rows, each naming an article by id and title with the liker's nickname
 * and avatar; getRows returns the stored list itself, and no row field has a setter, so rows are
 * read-only to callers.
 */
package com.prirazo.declutterclient.bean.me;

import java.util.List;

/**
 * A page of likes on the user's articles.
 */
public class MyNewsLikeListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int articleId;
        private String title;
        private String nickName;
        private String userAvatar;
        private String thumbnailUrl;
        private int isBinding;
        /**
         * deleted is a boolean while checkStatus is an int; the class only carries both values and
         * does not combine them.
         */
        private boolean deleted;
        private int checkStatus;

        public int getArticleId() {
            return articleId;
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

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getIsBinding() {
            return isBinding;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public int getCheckStatus() {
            return checkStatus;
        }
    }
}
