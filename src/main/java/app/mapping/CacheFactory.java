package app.mapping;

/**
 * Each call builds a new TransactionHistoryMapper; the factory itself is shared.
 */
public final class CacheFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final CacheFactory instance = new CacheFactory();
    }

    @Override
    public final TransactionHistoryMapper get() {
        return new TransactionHistoryMapper();
    }
}
