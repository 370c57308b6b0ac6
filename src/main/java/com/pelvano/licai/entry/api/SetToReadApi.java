/*
 * Sends userId, sessionId and recordId to HttpService.setToRead for one record. The constructor
 * calls setShowProgress(false) and setCancel(false) instead of setting a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class SetToReadApi extends BaseEntity<BaseResultEntity> {
    /**
     * This is a boxed Long, so it is null until setRecordId runs.
     */
    private Long recordId;
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public SetToReadApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The order is userId, sessionId, recordId; the two Longs could be swapped without a
        // compile error.
        return methods.setToRead(userId,sessionId,recordId);
    }
}
