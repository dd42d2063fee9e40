package app.database;

import Lb.e;

/**
 * Each get() builds a new repository. Only the provider itself is shared.
 */
public final class TripRepositoryProvider implements e {

    @Override
    public final Object get() { return new TripRepositoryImpl(); }

    public static final class SingletonHolder {

        public static final TripRepositoryProvider INSTANCE = new TripRepositoryProvider();
    }
}
