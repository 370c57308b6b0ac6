package io.realm;

/**
 * Stand-in for the interface Realm's annotation processor generates for Post (see Realm).
 */
public interface PostRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long id);
    String realmGet$subject();
    void realmSet$subject(String subject);
    String realmGet$summary();
    void realmSet$summary(String summary);
    String realmGet$content();
    void realmSet$content(String content);
    Integer realmGet$pageView();
    void realmSet$pageView(Integer pageView);
    String realmGet$creationDate();
    void realmSet$creationDate(String creationDate);
    String realmGet$modifyDate();
    void realmSet$modifyDate(String modifyDate);
    String realmGet$publictDate();
    void realmSet$publictDate(String publictDate);
}
