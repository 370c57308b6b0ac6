package com.pelvano.licai.entry;

import io.realm.PostRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm model with id as primary key. Getters and setters go through realmGet$/realmSet$ because
 * Realm's proxy overrides those on managed objects to read and write stored values. Direct field
 * access would bypass that.
 */
public class Post extends RealmObject implements Serializable, PostRealmProxyInterface {
    @PrimaryKey
    private long id;
    private String subject;
    private String summary;
    private String content;
    /**
     * pageView is boxed, so it can hold null if a caller sets it. The constructor starts it at 0.
     */
    private Integer pageView;
    private String creationDate;
    private String modifyDate;
    private String publictDate;

    /**
     * An unsaved Post gets empty strings and 0 views so its getters return no nulls. id stays 0
     * until set.
     */
    public Post() {
        setSubject(""); //   主题
        setSummary(""); //   摘要
        setContent(""); //   内容
        setPageView(0); //   浏览量
        setCreationDate(""); //    创建时间
        setModifyDate(""); //  修改时间
        setPublictDate("");
    }

    @Override
    public String toString() {
        // Built from getters so a managed object prints its stored values, not its raw fields.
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
        return  realmGet$id();
    }

    public void setId(final long id) {
        realmSet$id(id);
    }

    public String getSubject() {
        return  realmGet$subject();
    }

    public void setSubject(final String subject) {
        realmSet$subject(subject);
    }

    public String getSummary() {
        return  realmGet$summary();
    }

    public void setSummary(final String summary) {
        realmSet$summary(summary);
    }

    public String getContent() {
        return  realmGet$content();
    }

    public void setContent(final String content) {
        realmSet$content(content);
    }

    public Integer getPageView() {
        return  realmGet$pageView();
    }

    public void setPageView(final Integer pageView) {
        realmSet$pageView(pageView);
    }

    public String getCreationDate() {
        return  realmGet$creationDate();
    }

    public void setCreationDate(final String creationDate) {
        realmSet$creationDate(creationDate);
    }

    public String getModifyDate() {
        return  realmGet$modifyDate();
    }

    public void setModifyDate(final String modifyDate) {
        realmSet$modifyDate(modifyDate);
    }

    public String getPublictDate() {
        return  realmGet$publictDate();
    }

    public void setPublictDate(final String publictDate) {
        realmSet$publictDate(publictDate);
    }

    /**
     * These bodies touch only the fields, which is what an unmanaged Post uses.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$modifyDate() {
        return modifyDate;
    }

    @Override
    public Integer realmGet$pageView() {
        return pageView;
    }

    @Override
    public String realmGet$publictDate() {
        return publictDate;
    }

    @Override
    public String realmGet$subject() {
        return subject;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$creationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$modifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    @Override
    public void realmSet$pageView(Integer pageView) {
        this.pageView = pageView;
    }

    @Override
    public void realmSet$publictDate(String publictDate) {
        this.publictDate = publictDate;
    }

    @Override
    public void realmSet$subject(String subject) {
        this.subject = subject;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }
}
