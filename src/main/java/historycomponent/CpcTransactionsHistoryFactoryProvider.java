package historycomponent;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.EditAction;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.TransactionsHistoryContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the transactions history state (screen mode and last four digits) that the history
 * presenter and the account benefits sheet share.
 */
public final class CpcTransactionsHistoryFactoryProvider implements Factory<EditAction> {
    public final TransactionsHistoryContext component;

    public CpcTransactionsHistoryFactoryProvider(TransactionsHistoryContext instance) {
        this.component = instance;
    }

    @Override
    public EditAction get() {
        EditAction instance = component.getCpcTransactionsHistoryState();
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
