/*
 * Collects the login fields through setters and, when HttpManager runs it, turns them into the
 * HttpService.login call whose reply is parsed as LoginInfo, with the constructor's title shown in
 * the progress dialog.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.LoginInfo;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 登录，返回 LoginInfo
 */
public class LoginApi extends BaseEntity<LoginInfo> {
    private String userName;
    private String passWord;
    private String appVersion;
    private String deviceCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在登录...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The fields are read only here, when doHttpDeal builds the request, so every setter must
        // run before it and unset fields are sent as null. The remaining arguments are fixed.
        return methods.login(userName, passWord, "android", appVersion, deviceCode, "", 0);
    }
}
