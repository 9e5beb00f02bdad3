/*
 * Maps a page reply to a list of RowsBean, each holding one saved article's id, review state,
 * deletion flag, text, cover markup, display date and view count.
 */
package com.prirazo.declutterclient.bean.collect;

import java.util.List;

/**
 * listMyFavorites page: the collected articles.
 */
public class CollectArticleInfo {

    /**
     * Null when the reply has no rows field, so check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int articleId;
        /**
         * Exposed as getDeleted, not isDeleted, so callers must look for the get prefix.
         */
        private boolean deleted;
        private int checkStatus; //1 审核中 2 未通过 3 通过
        private String title;
        private String content;
        private String coverHtml;
        private String showDate;
        private int hits;

        public int getArticleId() {
            return articleId;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCoverHtml() {
            return coverHtml;
        }

        public String getShowDate() {
            return showDate;
        }

        public int getHits() {
            return hits;
        }
    }
}
