/*
 * Dagger factory that builds a new TripRepositoryImpl on each get call, with one shared factory
 * instance in SingletonHolder.
 */
package app.database;

import dagger.internal.Factory;

public final class TripRepositoryProvider implements Factory {

    @Override
    public final Object get() { return new TripRepositoryImpl(); }

    public static final class SingletonHolder {

        public static final TripRepositoryProvider INSTANCE = new TripRepositoryProvider();
    }
}
