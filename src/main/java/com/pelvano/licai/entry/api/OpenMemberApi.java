/*
 * Submits a membership request: setters store the user, session and openningPeriodType, and
 * getObservable forwards them to HttpService.openMember, whose reply is typed as TranOrder.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.TranOrder;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class OpenMemberApi extends BaseEntity<TranOrder> {

    private String sessionId;

    private Long userId;

    /**
     * This is a boxed Integer, so it stays null until setOpenningPeriodType is called, and no
     * range is checked here.
     */
    private Integer openningPeriodType;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOpenningPeriodType(Integer openningPeriodType) {
        this.openningPeriodType = openningPeriodType;
    }

    public OpenMemberApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在提交VIP信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Argument order must match openMember's parameters.
        return methods.openMember(userId,sessionId,openningPeriodType);
    }
}
