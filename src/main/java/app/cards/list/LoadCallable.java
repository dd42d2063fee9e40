/*
 * Reads one key from the balance cache inside a Callable, so the lookup runs wherever and whenever
 * the caller schedules it.
 */
package app.cards.list;

import java.util.concurrent.Callable;

public final class LoadCallable implements Callable {
    public final CardListPresenter.CardBalanceCache balanceCache;
    public final String key;

    public LoadCallable(CardListPresenter.CardBalanceCache balanceCache, String key) {
        this.balanceCache = balanceCache;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        String k = this.key;
        try {
            return balanceCache.cache.getUnchecked(k);
        } catch (com.google.common.util.concurrent.UncheckedExecutionException e) {
            throw (Exception) e.getCause();
        }
    }
}
