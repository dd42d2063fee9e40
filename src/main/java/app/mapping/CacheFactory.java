/*
 * Produces a new TransactionHistoryMapper on each get(), through a single lazily created factory
 * instance held in InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class CacheFactory implements Factory {
    public static final class InstanceHolder {
        public static final CacheFactory instance = new CacheFactory();
    }

    @Override
    public final TransactionHistoryMapper get() {
        return new TransactionHistoryMapper();
    }
}
