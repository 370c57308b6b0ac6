/*
 * Realm model for a user's profile, keyed by userId. UserInfoDb queries it by the "userId" field
 * name and updates its image, real name, phone number and positional title. The constructor fills
 * those strings and expiredTime with "" and userType with 1. userId and userName are left null.
 */
package com.pelvano.licai.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户个人信息实体
 */
public class UserInfo extends RealmObject {
    @PrimaryKey
    private Long userId;            //  用户Id
    private String userName;        //  用户名
    private String phoneNum;        //  手机号
    private String realName;               //  真实姓名
    private String image;           //  头像
    /**
     * Written by UserInfoDb.updatePositionalTitle and set to "" by the constructor.
     */
    private String positionalTitle;


    /**
     * The constructor starts it at 1. Being boxed, it can still be set to null.
     */
    private Integer userType;  //  用户类型

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(final Integer userType) {
        this.userType = userType;
    }

    public String getPositionalTitle() {
        return positionalTitle;
    }

    public void setPositionalTitle(final String positionalTitle) {
        this.positionalTitle = positionalTitle;
    }

    /**
     * Realm needs this public no-argument constructor. userName gets no default here, so it stays
     * null until set.
     */
    public UserInfo() {
        setPhoneNum("");            //  手机号
        setRealName("");               //  用户姓名
        setImage("");           //  头像
        setPositionalTitle("");
        setUserType(1);
        setExpiredTime("");
    }

    @Override
    public String toString() {
        // Built through the getters so that managed Realm objects report their stored values.
        // userType is printed in quotes like the string fields.
        return "UserInfo{" +
                "userId=" + getUserId() +
                ", userName='" + getUserName() + '\'' +
                ", phoneNum='" + getPhoneNum() + '\'' +
                ", realName='" + getRealName() + '\'' +
                ", image='" + getImage() + '\'' +
                ", positionalTitle='" + getPositionalTitle() + '\'' +
                ", userType='" + getUserType() + '\'' +
                ", expiredTime='" + getExpiredTime() + '\'' +
                '}';
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(final String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(final String realName) {
        this.realName = realName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(final String expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Declared last but has no initializer, so the "" set in the constructor is what a new
     * instance holds.
     */
    private String expiredTime;     //  过期时间
}
