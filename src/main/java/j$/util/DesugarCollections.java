package j$.util;

import java.util.function.Consumer;
import java.util.function.Predicate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Runs removeIf, forEach and sort on the synchronized wrappers from Collections by reading their
 * private fields through reflection, so the wrapper's lock is held for the whole operation.
 */
public class DesugarCollections {
    // Class for synchronized Collection produced by Collections.
    public static final Class a;
    static {
        // The class is read from a live wrapper because the wrapper type is not public. The
        // element type does not matter.
        final Collection<ArrayList> base = Collections.synchronizedCollection(
                new ArrayList<ArrayList>());
        a = base.getClass();
    }

    // Class for synchronized List produced by Collections.
    static final Class b;
    static {
        final List<LinkedList> base = Collections.synchronizedList(new LinkedList<LinkedList>());
        b = base.getClass();
    }

    // Fields produced by Collections.SynchronizedCollection if present:
    // the lock object ("mutex") and the wrapped collection ("c").
    private static final Field c;
    private static final Field d;
    static {
        // Each lookup may fail where the wrapper uses other field names. A null result is the
        // signal that callers check.
        Field field = null;
        try {
            field = a.getDeclaredField("mutex");
        } catch (NoSuchFieldException exception) {
            // Allowed to fail.
        }
        c = field;
        if (c != null) {
            // The fields are private, so reading them without this throws IllegalAccessException.
            c.setAccessible(true);
        }

        field = null;
        try {
            field = a.getDeclaredField("c");
        } catch (NoSuchFieldException exception) {
            // Allowed to fail.
        }
        d = field;
        if (d != null) {
            d.setAccessible(true);
        }
    }

    // Internal constructors of synchronized collection wrappers (set and collection).
    static final Constructor f;
    static final Constructor e;
    static {
        final Class synchronizedSetClass = Collections.synchronizedSet(
                new HashSet<HashSet>()).getClass();

        final Class parameterTypes[] = {Set.class, Object.class};
        Constructor constructor = null;
        try {
            // The constructor taking (Set, Object) receives the backing set and the lock object.
            constructor = synchronizedSetClass.getDeclaredConstructor(parameterTypes);
        } catch (NoSuchMethodException exception) {
            // Allowed to fail.
        }
        f = constructor;
        if (f != null) {
            f.setAccessible(true);
        }

        final Class synchronizedBaseClassParameterTypes[] = {Collection.class, Object.class};
        constructor = null;
        try {
            constructor = a.getDeclaredConstructor(
                    synchronizedBaseClassParameterTypes);
        } catch (NoSuchMethodException exception) {
            // Allowed to fail.
        }
        e = constructor;
        if (e != null) {
            e.setAccessible(true);
        }
    }

    // removeIf on a synchronized collection, holding its lock when it can be read.
    static boolean d(Collection collection, Predicate filter) {
        // This path relies on d having been found.
        if (c == null) {
            // No lock field: work on the wrapped collection without locking.
            try {
                Collection<?> wrappedCollection = (Collection)d.get(collection);
                // b_2 instances run their own o; any other collection goes to a_2.o.
                return (wrappedCollection instanceof b_2)
                    ? ((b_2)wrappedCollection).o(filter)
                    : a_2.o(wrappedCollection, filter);
            } catch (IllegalAccessException exception) {
                // Access was granted in the static block, so this failure is raised as an Error
                // rather than a checked exception.
                throw new Error("Runtime illegal access in synchronized collection removeIf"
                        + " fall-back.", exception);
            }
        }
        try {
            Object mutex = c.get(collection);
            // This is the mutex the wrapper's own methods lock, so other synchronized calls wait
            // until the removal ends.
            synchronized (mutex) {
                Collection<?> wrappedCollection = (Collection)d.get(collection);
                return (wrappedCollection instanceof b_2)
                        ? ((b_2)wrappedCollection).o(filter)
                        : a_2.o(wrappedCollection, filter);
            }
        } catch (IllegalAccessException exception) {
            throw new Error("Runtime illegal access in synchronized collection removeIf.",
                    exception);
        }
    }

    // forEach on a synchronized collection, holding its lock when it can be read.
    public static void c(Iterable iterable, Consumer action) {
        if (c == null) {
            // No lock field: work on the wrapped collection without locking.
            try {
                a_2.y((Collection)d.get(iterable), action);
                return;
            } catch (IllegalAccessException exception) {
                throw new Error("Runtime illegal access in synchronized collection forEach"
                        + " fall-back.", exception);
            }
        }
        try {
            Object mutex = c.get(iterable);
            synchronized (mutex) {
                // The action runs while the lock is held, so it must not wait on another thread
                // that uses this collection.
                a_2.y((Collection)d.get(iterable), action);
                return;
            }
        } catch (IllegalAccessException exception) {
            throw new Error("Runtime illegal access in synchronized collection forEach.", exception);
        }
    }

    // sort on a synchronized list, holding its lock when it can be read.
    static void e(List list, java.util.Comparator comparator) {
        if (c == null) {
            // No lock field: work on the wrapped list without locking.
            try {
                a_2.z((List)d.get(list), comparator);
                return;
            } catch (IllegalAccessException exception) {
                throw new Error("Runtime illegal access in synchronized collection sort"
                        + " fall-back.", exception);
            }
        }
        try {
            Object mutex = c.get(list);
            synchronized (mutex) {
                // The comparator runs while the lock is held, under the same rule as forEach.
                a_2.z((List)d.get(list), comparator);
                return;
            }
        } catch (IllegalAccessException exception) {
            throw new Error("Runtime illegal access in synchronized list sort.", exception);
        }
    }

    public static <K, V> java.util.Map<K, V> synchronizedMap(java.util.Map<K, V> map) {
        // Maps are wrapped by f_2 directly, with no reflection.
        return new f_2(map);
    }
}
