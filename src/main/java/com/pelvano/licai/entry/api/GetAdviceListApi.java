/*
 * Requests one page of investor messages. Callers set the user, session, page number and page
 * size, and getObservable passes them to HttpService.getAdviceList. The result is typed as a list
 * of Advice.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.Advice;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 投资留言列表，按页获取
 */
public class GetAdviceListApi extends BaseEntity<List<Advice>> {
    private String sessionId;
    private Long userId;
    /**
     * Both paging fields are primitives, so either one left unset is sent as 0.
     */
    private int pageNumber;
    private int pageSize;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public GetAdviceListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("获取留言列表...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The fields are read only when this is called, so every setter has to run before the
        // request is sent.
        return methods.getAdviceList(userId, sessionId, pageNumber, pageSize);
    }
}
