/*
 * Returns a new SymptomMapper per get(), with one lazily created factory instance held in
 * InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class SymptomMapperFactory implements Factory {
    public static final class InstanceHolder {
        public static final SymptomMapperFactory instance = new SymptomMapperFactory();
    }
    @Override
    public final SymptomMapper get() {
        return new SymptomMapper();
    }
}
