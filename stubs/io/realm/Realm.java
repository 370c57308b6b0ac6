package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm 2.x (io.realm), which is not served here: an in-memory store with only the
 * members the app calls. Objects are kept per class by their @PrimaryKey field, so saving again
 * replaces; a query returns the stored object itself, so a change made to it inside a transaction
 * is what later queries see. Nothing is written to disk; close only counts the references given
 * back.
 */
public class Realm {
    /**
     * Shared by all threads, unlike Realm's thread-bound instances.
     */
    private static Realm defaultInstance;

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int references;

    public static synchronized void init(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        defaultInstance.references++;
        return defaultInstance;
    }

    /**
     * Gives back one reference that getDefaultInstance handed out. With none left the store
     * refuses reads and writes, as a closed Realm does, until getDefaultInstance is called again.
     */
    public synchronized void close() {
        references--;
    }

    private synchronized void checkOpen() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public void beginTransaction() {
        checkOpen();
        // A nested call succeeds here, as the lock is reentrant; Realm throws when a write
        // transaction is already open.
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    public synchronized void insertOrUpdate(RealmObject object) {
        // Needs no open transaction and keeps the passed object, unlike Realm, which throws
        // outside one and stores a copy.
        table(object.getClass()).put(primaryKey(object), object);
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(new ArrayList<>((Collection<E>) table(clazz).values()));
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return RealmQuery.read(object, field.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }
}
