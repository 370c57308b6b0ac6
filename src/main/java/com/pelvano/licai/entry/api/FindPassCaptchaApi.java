/*
 * Wraps a single user name for HttpService.findPassCaptcha. The constructor passes a dialog title
 * to the base class, and getObservable reads the name only when it is invoked.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class FindPassCaptchaApi extends BaseEntity<BaseResultEntity>  {

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public FindPassCaptchaApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("发送找回密码验证码...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // An unset userName is passed as null, so set it before this call.
        return methods.findPassCaptcha(userName);
    }
}
