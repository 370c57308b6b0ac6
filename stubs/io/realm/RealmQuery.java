package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (see Realm): filters the stored objects of one class by field
 * values.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> results;

    RealmQuery(List<E> results) {
        this.results = results;
    }

    /**
     * Only this Long overload exists; Realm's RealmQuery has equalTo for each field type.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Iterator<E> iterator = results.iterator();
        while (iterator.hasNext()) {
            Object fieldValue = read(iterator.next(), fieldName);
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                iterator.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
