/*
 * Requests data typed as Enterprise for one user session by passing userId and sessionId to
 * HttpService.getAdvice. The constructor calls setShowProgress(false) and setCancel(false) instead
 * of setDialogTitle, so no title is given.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.Enterprise;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class GetAdviceApi extends BaseEntity<Enterprise> {
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetAdviceApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Both values are read at call time, so set them first.
        return methods.getAdvice(userId,sessionId);
    }
}
