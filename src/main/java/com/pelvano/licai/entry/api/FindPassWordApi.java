/*
 * Gathers a user name, a new password and a captcha through setters and forwards them to
 * HttpService.findPassWord from getObservable, with the reply typed as BaseResultEntity.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class FindPassWordApi extends BaseEntity<BaseResultEntity>  {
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

    public FindPassWordApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在更新用户密码...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The order userName, passWord, captcha must line up with findPassWord's parameters; all
        // three are Strings, so a swap would still compile.
        return methods.findPassWord(userName,passWord,captcha);
    }
}
