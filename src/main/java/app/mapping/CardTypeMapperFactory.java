/*
 * Dagger factory that returns a new CardTypeMapper on every get().
 */
package app.mapping;

import dagger.internal.Factory;

public final class CardTypeMapperFactory implements Factory {
    /**
     * Holder idiom: the single factory instance is created when this class loads.
     */
    public static final class InstanceHolder {
        public static final CardTypeMapperFactory instance = new CardTypeMapperFactory();
    }
    @Override
    public final CardTypeMapper get() {
        return new CardTypeMapper();
    }
}
