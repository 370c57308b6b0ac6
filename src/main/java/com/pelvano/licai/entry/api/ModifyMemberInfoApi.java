/*
 * Holds the session and four profile fields and maps them onto HttpService.modifyMemberInfo when
 * HttpManager calls getObservable. The reply is the plain result wrapper, so the caller learns
 * only whether it succeeded.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改个人信息：每次都提交姓名、职称、手机号与头像四项
 */
public class ModifyMemberInfoApi extends BaseEntity<BaseResultEntity> {
    private String sessionId;
    private Long userId;
    private String realName;
    private String positionalTitle;
    private String phoneNum;
    private String image;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPositionalTitle(String positionalTitle) {
        this.positionalTitle = positionalTitle;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ModifyMemberInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在修改个人信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // All four profile fields are always sent, so a caller changing one field must set the
        // other three to their current values or they go as null. userId comes before sessionId
        // here, the reverse of the field order.
        return methods.modifyMemberInfo(userId, sessionId, realName, positionalTitle, phoneNum, image);
    }
}
