/*
 * Returns a new VersionUpdateMapper per get(), with one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class VersionUpdateMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final VersionUpdateMapperFactory instance = new VersionUpdateMapperFactory();
    }
    @Override
    public final VersionUpdateMapper get() {
        return new VersionUpdateMapper();
    }
}
