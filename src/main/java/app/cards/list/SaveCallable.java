/*
 * Loads a whole collection of keys into the balance cache inside a Callable and returns Unit when
 * done, so callers get a completion signal rather than values.
 */
package app.cards.list;

import java.util.Collection;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SaveCallable implements Callable {
    public final CardListPresenter.CardBalanceCache balanceCache;
    public final Iterable items;

    public SaveCallable(CardListPresenter.CardBalanceCache balanceCache, Collection items) {
        this.balanceCache = balanceCache;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        Iterable d = this.items;
        try {
            // getAll loads any keys not already cached. The returned map is not used; only the
            // filled cache matters afterwards.
            balanceCache.cache.getAll(d);
            return Unit.INSTANCE;
        } catch (com.google.common.util.concurrent.UncheckedExecutionException e) {
            throw (Exception) e.getCause();
        }
    }
}
