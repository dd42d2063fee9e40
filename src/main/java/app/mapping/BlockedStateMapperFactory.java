/*
 * Creates a new BlockedStateMapper per get(), with one lazily built factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class BlockedStateMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final BlockedStateMapperFactory instance = new BlockedStateMapperFactory();
    }
    @Override
    public final BlockedStateMapper get() {
        return new BlockedStateMapper();
    }
}
