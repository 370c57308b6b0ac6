/*
 * Asks HttpService.wxpayAppPayTran for a WXPay result for a transaction order identified by
 * tranOrderId, together with userId and sessionId. The constructor sets a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.WXPay;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class WXpayAppPayTranApi extends BaseEntity<WXPay> {
    private String sessionId;
    /**
     * This id is a String, unlike the Long userId, and it must be set through setTranOrderId
     * before getObservable is called.
     */
    private String tranOrderId;
    private Long userId;

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public WXpayAppPayTranApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在调起微信支付...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // All three fields are read here, so any unset one goes out as null.
        return methods.wxpayAppPayTran(userId,sessionId,tranOrderId);
    }
}
