/*
 * Dagger factory that hands out the presenter already held by a CpcTransactionsHistoryComponent:
 * get() reads the component's presenter field on each call and returns it, so callers see whatever
 * instance that field holds at that moment.
 */
package app.cpc.history2;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryComponent;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CpcTransactionsHistoryFactory implements Factory {

    public final CpcTransactionsHistoryComponent component;

    public CpcTransactionsHistoryFactory(CpcTransactionsHistoryComponent cpcTransactionsHistoryComponent) {
        this.component = cpcTransactionsHistoryComponent;
    }

    @Override
    public final Object get() {
        final CpcTransactionsHistoryPresenter presenter = this.component.presenter;
        // Throws a NullPointerException if the component's presenter field is null, so a provided
        // binding never yields null.
        Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }
}
