/*
 * Reads and writes UserInfo records in Realm, matched by the "userId" field. Each method wraps its
 * work in beginTransaction and commitTransaction from BaseDao. Each update method finds the record
 * and changes one field inside that transaction.
 */
package com.pelvano.licai.db;

import com.pelvano.licai.entry.UserInfo;

import io.realm.Realm;

public class UserInfoDb extends BaseDao {

    public UserInfoDb(Realm mRealm) {
        super(mRealm);
    }

    public void saveUserInfo(UserInfo userInfo) {
        beginTransaction();
        // Inserts the object, or replaces the stored record that has the same userId primary key.
        realm.insertOrUpdate(userInfo);
        commitTransaction();
    }

    public UserInfo getUserInfo(Long userId) {
        beginTransaction();
        // findFirst returns null when no record has this userId. A found object is managed by this
        // Realm instance.
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", userId).findFirst();
        commitTransaction();
        return userInfo;
    }

    public void updateImage(Long userId, String image) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", userId).findFirst();
        // Precondition: a record with this userId must exist. Otherwise findFirst gives null and
        // the setter throws. The change is persisted because it happens inside the open write
        // transaction.
        userInfo.setImage(image);
        commitTransaction();
    }

    public void updateRealName(Long userId, String realName) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", userId).findFirst();
        userInfo.setRealName(realName);
        commitTransaction();
    }

    public void updatePhoneNum(Long userId, String phoneNum) {
        beginTransaction();
        // Same pattern as the other updates: the managed object is changed in the transaction, and
        // the write takes effect on commit.
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", userId).findFirst();
        userInfo.setPhoneNum(phoneNum);
        commitTransaction();
    }

    public void updatePositionalTitle(Long userId, String positionalTitle) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", userId).findFirst();
        userInfo.setPositionalTitle(positionalTitle);
        commitTransaction();
    }

}
