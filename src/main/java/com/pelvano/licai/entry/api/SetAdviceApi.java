/*
 * Sends the advice items, company profile and online product images, each as a String, together
 * with userId and sessionId to HttpService.setAdvice. Setters store each value and getObservable
 * reads them all at once, so every setter must run before it.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class SetAdviceApi extends BaseEntity<BaseResultEntity> {
    private String adviceItems;
    private String companyProfile;
    /**
     * This is a single String, so any set of images must be packed into it by the caller.
     */
    private String onlineProductsImages;
    private String sessionId;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAdviceItems(String adviceItems) {
        this.adviceItems = adviceItems;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public void setOnlineProductsImages(String onlineProductsImages) {
        this.onlineProductsImages = onlineProductsImages;
    }

    public SetAdviceApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在上传公司信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The five arguments go in a fixed order, and the last three are all Strings, so a swap
        // would still compile.
        return methods.setAdvice(userId,sessionId,adviceItems,companyProfile,onlineProductsImages);
    }
}
