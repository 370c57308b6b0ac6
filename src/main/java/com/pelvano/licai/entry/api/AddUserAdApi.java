/*
 * Collects the fields of one ad upload through setters and, when getObservable is called with an
 * HttpService, hands them to its addUserAd method, with the result typed as BaseResultEntity. The
 * setters must all run before getObservable, because the fields are read only at that moment.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class AddUserAdApi extends BaseEntity<BaseResultEntity>  {
    private String image;
    private String outLink;
    private String sessionId;
    private Integer type;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public AddUserAdApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在上传广告信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Argument order must match addUserAd's parameters, and any field that was never set is
        // passed as null.
        return methods.addUserAd(userId,sessionId,image,type,outLink);
    }
}
