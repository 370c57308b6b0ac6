/*
 * Realm model for a post, with id as its primary key. The constructor gives every string field ""
 * and pageView 0, so a new instance holds no nulls until a setter sets one. Serializable lets it
 * be passed as a single value.
 */
package com.pelvano.licai.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm model with id as primary key.
 */
public class Post extends RealmObject implements Serializable {
    @PrimaryKey
    private long id;
    private String subject;
    private String summary;
    private String content;
    /**
     * Boxed, so it can be null if set to null, even though the constructor starts it at 0.
     */
    private Integer pageView;
    private String creationDate;
    private String modifyDate;
    private String publictDate;

    /**
     * Realm needs a public no-argument constructor. The defaults set here apply to every instance
     * built through it.
     */
    public Post() {
        setSubject(""); //   主题
        setSummary(""); //   摘要
        setContent(""); //   内容
        setPageView(0); //   浏览量
        setCreationDate(""); //    创建时间
        setModifyDate(""); //  修改时间
        // Gets the same empty default as the other string fields.
        setPublictDate("");
    }

    @Override
    public String toString() {
        // Reads through the getters rather than the fields, because a managed Realm object serves
        // its values through its accessors.
        return "Post{" +
                "id=" + getId() +
                ", subject='" + getSubject() + '\'' +
                ", summary='" + getSummary() + '\'' +
                ", content='" + getContent() + '\'' +
                ", pageView=" + getPageView() +
                ", creationDate='" + getCreationDate() + '\'' +
                ", modifyDate='" + getModifyDate() + '\'' +
                ", publictDate='" + getPublictDate() + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(final Integer pageView) {
        // Accepts null, so any reader that unboxes the value must allow for it.
        this.pageView = pageView;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final String creationDate) {
        this.creationDate = creationDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(final String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public void setPublictDate(final String publictDate) {
        this.publictDate = publictDate;
    }
}
