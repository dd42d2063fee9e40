/*
 * Returns a new MessageActionMapper per get(), with one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class MessageActionMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final MessageActionMapperFactory instance = new MessageActionMapperFactory();
    }
    @Override
    public final MessageActionMapper get() {
        return new MessageActionMapper();
    }
}
