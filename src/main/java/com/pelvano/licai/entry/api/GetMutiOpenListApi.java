/*
 * Asks HttpService.getMutiOpenList for a List of MutiOpen using the caller's userId and sessionId,
 * which setters store until getObservable runs. The constructor only hands a dialog title to the
 * base class.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.MutiOpen;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class GetMutiOpenListApi extends BaseEntity<List<MutiOpen>> {
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetMutiOpenListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("获取VIP价格列表...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The Observable is raw, so nothing at compile time ties its items to the declared
        // List<MutiOpen>.
        return methods.getMutiOpenList(userId,sessionId);
    }
}
