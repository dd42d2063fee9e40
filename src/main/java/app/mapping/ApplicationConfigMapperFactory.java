/*
 * Hands out a new ApplicationConfigMapper per get(); the shared factory lives in InstanceHolder
 * and is built on first access.
 */
package app.mapping;

import dagger.internal.Factory;

public final class ApplicationConfigMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final ApplicationConfigMapperFactory instance = new ApplicationConfigMapperFactory();
    }
    @Override
    public final ApplicationConfigMapper get() {
        return new ApplicationConfigMapper();
    }
}
