package com.pelvano.licai.entry;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * 用户个人信息实体
 */
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {
    /**
     * Primary key. UserInfoDb finds and overwrites rows by this value.
     */
    @PrimaryKey
    private Long userId;            //  用户Id
    private String userName;        //  用户名
    private String phoneNum;        //  手机号
    private String realName;               //  真实姓名
    private String image;           //  头像
    private String positionalTitle;


    /**
     * Boxed, so it may be null when set that way. The constructor starts it at 1.
     */
    private Integer userType;  //  用户类型

    public Integer getUserType() {
        return realmGet$userType();
    }

    public void setUserType(final Integer userType) {
        realmSet$userType(userType);
    }

    public String getPositionalTitle() {
        return realmGet$positionalTitle();
    }

    public void setPositionalTitle(final String positionalTitle) {
        realmSet$positionalTitle(positionalTitle);
    }

    /**
     * A new object gets empty strings, userType 1 and an empty expiredTime, so those getters
     * return no nulls. userId and userName are left null.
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
        // userType is printed inside quotes although it is numeric.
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
        return realmGet$userId();
    }

    public void setUserId(Long userId) {
        realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getPhoneNum() {
        return realmGet$phoneNum();
    }

    public void setPhoneNum(final String phoneNum) {
        realmSet$phoneNum(phoneNum);
    }

    public String getRealName() {
        return realmGet$realName();
    }

    public void setRealName(final String realName) {
        realmSet$realName(realName);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public String getExpiredTime() {
        return realmGet$expiredTime();
    }

    public void setExpiredTime(final String expiredTime) {
        realmSet$expiredTime(expiredTime);
    }

    /**
     * Declared after the accessors, but it is still a stored Realm field like the others.
     */
    private String expiredTime;     //  过期时间

    /**
     * As in Post, these accessors are overridden by the Realm proxy when the object is managed.
     * They only touch fields for an unmanaged instance.
     */
    @Override
    public String realmGet$expiredTime() {
        return expiredTime;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$phoneNum() {
        return phoneNum;
    }

    @Override
    public String realmGet$positionalTitle() {
        return positionalTitle;
    }

    @Override
    public String realmGet$realName() {
        return realName;
    }

    @Override
    public Long realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public Integer realmGet$userType() {
        return userType;
    }

    @Override
    public void realmSet$expiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$phoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public void realmSet$positionalTitle(String positionalTitle) {
        this.positionalTitle = positionalTitle;
    }

    @Override
    public void realmSet$realName(String realName) {
        this.realName = realName;
    }

    @Override
    public void realmSet$userId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public void realmSet$userType(Integer userType) {
        this.userType = userType;
    }
}
