// Stand-in for Realm Java (io.realm; its native core does not run on the JVM): only the members this app calls.
// One in-memory store per process: rows are objects of RealmObject subclasses, read and copied by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            return new RealmQuery<>(new ArrayList<>((List<E>) (List<?>) table(clazz)));
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Stores a copy of the object, or updates the stored row with the same primary key; returns the stored row. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (STORE) {
            List<Object> table = table(object.getClass());
            for (Object row : table) {
                if (row == object) {
                    return object;
                }
            }
            Field key = null;
            for (Field f : fields(object.getClass())) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
            if (key != null) {
                Object id = get(object, key.getName());
                for (Object row : table) {
                    if (id != null && id.equals(get(row, key.getName()))) {
                        copyFields(object, row);
                        return (E) row;
                    }
                }
            }
            E row = copy(object);
            table.add(row);
            return row;
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        synchronized (STORE) {
            for (E o : objects) {
                out.add(copy(o));
            }
        }
        return out;
    }

    public void close() {
    }

    static void remove(Object row) {
        synchronized (STORE) {
            table(row.getClass()).removeIf(r -> r == row);
        }
    }

    static Object get(Object row, String fieldName) {
        for (Field f : fields(row.getClass())) {
            if (f.getName().equals(fieldName)) {
                try {
                    return f.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static List<Object> table(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static <E> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
