package io.realm;

/**
 * Stand-in for the interface Realm's annotation processor generates for UserInfo (see Realm).
 */
public interface UserInfoRealmProxyInterface {
    Long realmGet$userId();
    void realmSet$userId(Long userId);
    String realmGet$userName();
    void realmSet$userName(String userName);
    String realmGet$phoneNum();
    void realmSet$phoneNum(String phoneNum);
    String realmGet$realName();
    void realmSet$realName(String realName);
    String realmGet$image();
    void realmSet$image(String image);
    String realmGet$positionalTitle();
    void realmSet$positionalTitle(String positionalTitle);
    Integer realmGet$userType();
    void realmSet$userType(Integer userType);
    String realmGet$expiredTime();
    void realmSet$expiredTime(String expiredTime);
}
