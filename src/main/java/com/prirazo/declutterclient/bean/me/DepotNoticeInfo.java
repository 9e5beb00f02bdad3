/*
 * Maps a page of review results. Each RowsBean pairs the review outcome (status, time, reason)
 * with the article fields that PublishInfo also holds: title, type, thumbnail and tags. The nested
 * tag class is the only Serializable part, so it can travel inside PublishInfo.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * A page of article review notices.
 */
public class DepotNoticeInfo {

    /**
     * Null if the reply omits rows.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;
        private String checkTime;
        private int checkStatus; //1 审核中 2 下架 3 通过
        private String reason;
        /**
         * updated and deleted are booleans read through getUpdated and getDeleted, not is-prefixed
         * getters.
         */
        private boolean updated;
        private boolean deleted;
        private int articleId;
        private String innerTitle;
        private String content;
        private String coverHtml;
        private String typeId;
        private String typeName;
        private String thumbnailUrl;
        /**
         * IistArticleByTypeInfo and PublishInfo refer to the element type by its nested path, so
         * moving or renaming it affects those classes too.
         */
        private List<SubRelationArticletags> subRelationArticletags;

        public String getTitle() {
            return title;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getReason() {
            return reason;
        }

        public boolean getUpdated() {
            return updated;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public int getArticleId() {
            return articleId;
        }

        public String getInnerTitle() {
            return innerTitle;
        }

        public String getContent() {
            return content;
        }

        public String getCoverHtml() {
            return coverHtml;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public List<SubRelationArticletags> getSubRelationArticletags() {
            return subRelationArticletags;
        }

        /**
         * A tag of an article; carried inside PublishInfo.
         */
        public static class SubRelationArticletags implements Serializable {

            /**
             * All three fields are strings, tag ids included, so compare them with equals, not ==.
             */
            private String id;
            private String tagId;
            private String tagName;

            public String getId() {
                return id;
            }

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }
        }
    }
}
