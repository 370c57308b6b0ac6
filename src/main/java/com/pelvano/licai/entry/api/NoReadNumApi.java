/*
 * Requests an Integer result from HttpService.noReadNum for a user session. The constructor calls
 * setCancel(false) and setShowProgress(false) rather than setting a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class NoReadNumApi extends BaseEntity<Integer>  {
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public NoReadNumApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // userId and sessionId are read when this runs, so set both first; any unset one is sent
        // as null.
        return methods.noReadNum(userId,sessionId);
    }
}
