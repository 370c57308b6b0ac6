/*
 * Requests one page of the user's own articles. Callers set the user, session, page number and
 * page size, and getObservable passes them to HttpService.getMyPostList. The result is typed as a
 * list of Post.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.Post;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 我的文章列表，按页获取
 */
public class GetMyPostListApi extends BaseEntity<List<Post>> {
    private String sessionId;
    private Long userId;
    /**
     * Both paging fields are primitives, so a page number or size left unset is sent as 0.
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

    public GetMyPostListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("获取文章列表...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The fields are read only at this call, so every setter has to run before the request is
        // sent.
        return methods.getMyPostList(userId, sessionId, pageNumber, pageSize);
    }
}
