/*
 * Fetches a List of UserAd for a user session via HttpService.getUserAd. The constructor turns off
 * the progress and cancel flags through setShowProgress(false) and setCancel(false) instead of
 * setting a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.UserAd;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class GetUserAdApi extends BaseEntity<List<UserAd>> {
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetUserAdApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // userId and sessionId are read here, so both setters must run before this call.
        return methods.getUserAd(userId,sessionId);
    }
}
