/*
 * Returns a new DateParser on each get(), using one factory instance held in InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class DateParserFactory implements Factory {
    public static final class InstanceHolder {
        public static final DateParserFactory instance = new DateParserFactory();
    }
    @Override
    public final DateParser get() {
        return new DateParser();
    }
}
