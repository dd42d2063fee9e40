package disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import util.OpenHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 * <br>
 * Thread-safe.
 *
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /** Set holding the disposables that will be disposed of when this container is disposed. */
    public OpenHashSet<Disposable> disposables;

     // Flag signalling that this container is disposed.
    public volatile boolean disposed;

    /**
     * Disposed is checked once without the lock and again inside it, so the common path does not
     * block and a racing dispose is still seen.
     */
    @Override
    public boolean add (Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        // The set is created only on first add, with room for 16 entries.
                        set = new OpenHashSet<Disposable>(16);
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // the container is already disposed
        disposable.dispose();
        return false;
    }

    /**
     * Atomically adds the given array of Disposables to the container or
     * disposes them all if the container has been disposed.
     * @param disposables the array of Disposables to add
     */
    public void addAll(Disposable... disposables) {
        // Either every element is added under one lock, or, once disposed, every element is
        // disposed.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>(disposables.length + 1);
                        this.disposables = set;
                    }
                    for (Disposable d : disposables) {
                        // The null check runs inside the loop, so elements before a null one have
                        // already been added.
                        Objects.requireNonNull(d, "A Disposable in the disposables array is null");
                        set.add(d);
                    }
                    return;
                }
            }
        }

        for (Disposable d : disposables) {
            d.dispose();
        }
    }

    /**
     * Returns true only when the disposable was found and removed; it is never disposed here.
     */
    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set != null) {
                        Object[] q = set.keys;

                        // look up the disposable in the open-addressing hash set
                        int mask = set.mask;
                        // The probe start and the step of one slot must be the ones the set used
                        // when the key was added, or present keys are missed.
                        int hash = disposable.hashCode() * -1640531527;
                        int idx = (hash ^ hash >>> 16) & mask;

                        Object value = q[idx];

                        if (value != null) {
                            if (value.equals(disposable)) {
                                set.removeEntry(idx, mask, q);
                                return true;
                            }

                            // probe the following slots until an empty one
                            do {
                                // Wraps to slot 0 past the end of the table; an empty slot ends
                                // the search with no match.
                                idx = idx + 1 & mask;
                                value = q[idx];
                                if (value == null) {
                                    break;
                                }
                                if (value.equals(disposable)) {
                                    set.removeEntry(idx, mask, q);
                                    return true;
                                }
                            } while (true);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    // Disposes all contained disposables without disposing the container itself
    public void clear() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> current;
        synchronized (this) {
            if (disposed) {
                return;
            }
            current = disposables;
            disposables = null;
        }
        disposeAll(current);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {  // check if the container is already disposed
            return;
        }

        OpenHashSet<Disposable> current;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set under the same lock that adds use, so a racing add either lands in
            // the taken set or disposes its own argument.
            disposed = true;
            current = disposables;
            disposables = null;
        }
        disposeAll(current);
    }

    /**
     * Disposes every disposable in the given set and rethrows the errors that occurred.
     *
     * @param disposables set of disposables to dispose
     */
    public static void disposeAll(OpenHashSet disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;

        Object[] d = disposables.keys;
        // keys includes empty slots, which the instanceof check skips.
        for (Object t : d) {
            if (t instanceof Disposable) {
                try {
                    ((Disposable) t).dispose();
                } catch (Throwable ex) {
                    // Errors that throwIfFatal lets through are collected rather than stopping the
                    // loop.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
