/*
 * Returns a new CardStatusPredicate per get(), through one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class PendingStateMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final PendingStateMapperFactory instance = new PendingStateMapperFactory();
    }
    @Override
    public final CardStatusPredicate get() {
        return new CardStatusPredicate();
    }
}
