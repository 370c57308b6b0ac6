/*
 * Carries the user name, password and captcha for registration and passes them to
 * HttpService.regist from getObservable, with the result typed as BaseResultEntity. The
 * constructor only sets a dialog title.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class RegistApi extends BaseEntity<BaseResultEntity>  {

    private String userName;

    private String passWord;

    private String captcha;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public RegistApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在上传注册信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // All three parameters are Strings, so keeping the order userName, passWord, captcha is up
        // to the caller; a swap would still compile.
        return methods.regist(userName,passWord,captcha);
    }
}
