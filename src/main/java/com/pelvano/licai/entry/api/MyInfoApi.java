/*
 * Loads the UserInfo for one user session: setters store userId and sessionId, and getObservable
 * passes them to HttpService.myInfo. The constructor gives the base class a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class MyInfoApi extends BaseEntity<UserInfo> {
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public MyInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("获取用户信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // An unset userId or sessionId is passed to myInfo as null.
        return methods.myInfo(userId,sessionId);
    }
}
