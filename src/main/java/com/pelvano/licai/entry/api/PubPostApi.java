/*
 * Maps the session, title, summary and body onto HttpService.pubPost when HttpManager calls
 * getObservable. The reply is the plain result wrapper with no post data.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 发表文章；content 为正文段落的 JSON 数组
 */
public class PubPostApi extends BaseEntity<BaseResultEntity> {
    private String sessionId;
    private Long userId;
    private String subject;
    private String summary;
    private String content;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PubPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在发表文章...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Fields are read when HttpManager builds the request, so set them all before doHttpDeal.
        // content is passed through unchanged, so the caller serializes it first.
        return methods.pubPost(userId, sessionId, subject, summary, content);
    }
}
