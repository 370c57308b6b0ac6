/*
 * Wraps one Realm instance for subclasses, exposing transaction begin and commit and a close that
 * releases the instance.
 */
package com.pelvano.licai.db;

import io.realm.Realm;

/**
 * 持有 Realm，子类的读写都放在事务中
 */
public class BaseDao {
    protected Realm realm;

    public BaseDao(Realm realm) {
        this.realm = realm;
    }

    protected void beginTransaction() {
        realm.beginTransaction();
    }

    protected void commitTransaction() {
        realm.commitTransaction();
    }

    /**
     * 页面销毁时释放所持有的 Realm
     */
    public void close() {
        realm.close();
    }
}
