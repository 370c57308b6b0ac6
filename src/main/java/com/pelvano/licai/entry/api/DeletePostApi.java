/*
 * Holds the user, session and post identifiers for a delete request and passes them to
 * HttpService.deletePost when getObservable is called, with the result typed as BaseResultEntity.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class DeletePostApi extends BaseEntity<BaseResultEntity> {
    /**
     * This is a primitive long, so an unset post id goes out as 0, while an unset userId goes out
     * as null.
     */
    private long postId;
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public DeletePostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在删除文章...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The fields are read here, so the setters must run first.
        return methods.deletePost(userId,sessionId,postId);
    }
}
