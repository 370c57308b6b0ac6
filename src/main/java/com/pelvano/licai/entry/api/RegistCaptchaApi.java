/*
 * Holds one user name and, in getObservable, hands it to HttpService.registCaptcha, with the reply
 * typed as BaseResultEntity. The constructor sets a dialog title on the base class.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class RegistCaptchaApi extends BaseEntity<BaseResultEntity>  {

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public RegistCaptchaApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("发送注册验证码...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // userName is read here and is null if setUserName was never called.
        return methods.registCaptcha(userName);
    }
}
