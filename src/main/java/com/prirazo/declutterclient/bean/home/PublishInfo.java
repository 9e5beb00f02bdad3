/*
 * A mutable draft of an article that moves between the publish screens: each screen reads what it
 * needs and sets what it adds. Serializable lets the whole object, tag list included, go into a
 * Bundle. For a new article the fields start as null or 0; for an existing one they come
 * prefilled.
 */
package com.prirazo.declutterclient.bean.home;

import com.prirazo.declutterclient.bean.me.DepotNoticeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Article being edited: the editor page's JSON (title, html) and the fields an existing article
 * brings along. Passed between the publish screens in Bundles.
 */
public class PublishInfo implements Serializable {

    /**
     * Stays 0 unless set, so a fresh draft carries no article id.
     */
    private int articleId;
    private String title;
    /**
     * The body markup as the editor produced it, kept as one string.
     */
    private String html;
    private String image;
    private String typeId;
    private String typeName;
    private String thumbnailUrl;
    /**
     * Its element class also implements Serializable; without that, putting this object into a
     * Bundle would fail at runtime.
     */
    private List<DepotNoticeInfo.RowsBean.SubRelationArticletags> subRelationArticletags;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public List<DepotNoticeInfo.RowsBean.SubRelationArticletags> getSubRelationArticletags() {
        return subRelationArticletags;
    }

    public void setSubRelationArticletags(List<DepotNoticeInfo.RowsBean.SubRelationArticletags> subRelationArticletags) {
        this.subRelationArticletags = subRelationArticletags;
    }
}
