/*
 * Provider wrapper that calls its delegate once and caches the result, using double-checked
 * locking on volatile fields so concurrent callers share one instance.
 */
package app.scoped;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {

    /**
     * Sentinel for a value not yet computed; because it differs from null, a delegate returning
     * null is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object instance;

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        // Wrapping a ScopedProvider again returns it unchanged, avoiding a second cache layer.
        if (delegate instanceof ScopedProvider)
            return delegate;
        ScopedProvider<T> provider = new ScopedProvider<>();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // If the delegate throws, nothing is stored and the next get call tries again.
                    result = delegate.get();
                    // A recursive call may already have stored an instance.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Once stored, instance is no longer the sentinel, so the delegate is never
                    // called again and can be released.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
