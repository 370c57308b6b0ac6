package io.realm;

/**
 * Stand-in for Realm's RealmObject (see Realm): the base type of the stored model classes.
 */
public abstract class RealmObject {
}
