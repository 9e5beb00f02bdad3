/*
 * Maps a page of article rows and gives each row a type for a multi-type list adapter. Each
 * RowsBean holds an article's author, text, cover, counters and viewer flags. The counters and
 * flags have setters, so a screen can update a row in place without reloading the page. Tags
 * arrive twice: as a comma-joined string and as a typed list shared with DepotNoticeInfo.
 */
package com.prirazo.declutterclient.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.bean.me.DepotNoticeInfo;

import java.util.List;

/**
 * A page of articles (feeds, search, personal pages).
 */
public class IistArticleByTypeInfo {

    /**
     * Null when the reply lacks rows; a page with no articles may also come back empty.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Implements MultiItemEntity so an adapter from that library can pick a layout for each row
     * from getItemType.
     */
    public static class RowsBean implements MultiItemEntity {

        private int articleId;
        private int userId;
        private String nickName;
        private String userAvatar;
        private String showDate;
        private String createTime;
        private String title;
        private String content;
        private String coverHtml;
        private String thumbnailUrl;
        private int likes;
        private int hits;
        private int comments;
        private int isLikes;
        private int isAttention;
        /**
         * A server flag read as is: unlike isAttention it has no setter, so in-place updates
         * cannot change whether the follow button shows.
         */
        private int showAttentionbutton;
        private String tagStr; //"a,b"
        /**
         * The single comment shown with the article; null when the reply has none.
         */
        private CommentBean comment;
        private String wearMetalIcon;
        private int isBinding;
        private int checkStatus;
        private String typeId;
        private String typeName;
        /**
         * Uses the same element type as PublishInfo and DepotNoticeInfo, so tags move between them
         * without conversion.
         */
        private List<DepotNoticeInfo.RowsBean.SubRelationArticletags> subRelationArticletags;

        public int getArticleId() {
            return articleId;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getShowDate() {
            return showDate;
        }

        public String getCreateTime() {
            return createTime;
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

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * The counter setters let a row show a change in place; for example, a like raises likes
         * from 4 to 5, and setIsLikes updates the viewer flag.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getIsLikes() {
            return isLikes;
        }

        public void setIsLikes(int isLikes) {
            this.isLikes = isLikes;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getShowAttentionbutton() {
            return showAttentionbutton;
        }

        public String getTagStr() {
            return tagStr;
        }

        public CommentBean getComment() {
            return comment;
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

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<DepotNoticeInfo.RowsBean.SubRelationArticletags> getSubRelationArticletags() {
            return subRelationArticletags;
        }

        /**
         * Row type of PersonPageAdapter: 1 with a thumbnail, 2 text only (the same rule as
         * ReleaseAdapter).
         */
        @Override
        public int getItemType() {
            // Example: an article whose thumbnailUrl Validate.isEmpty reports as empty gets type
            // 2, while one with "a.jpg" gets 1, the thumbnail layout.
            return Validate.isEmpty(thumbnailUrl) ? 2 : 1;
        }

        /**
         * The comment preview: author name, text and avatar, read-only after parsing.
         */
        public static class CommentBean {

            private String commentNickName;
            private String content;
            private String commentUserAvatar;

            public String getCommentNickName() {
                return commentNickName;
            }

            public String getContent() {
                return content;
            }

            public String getCommentUserAvatar() {
                return commentUserAvatar;
            }
        }
    }
}
