/*
 * Supplies the CpcTransactionsView stored in a TransactionsHistoryContext; the history injector
 * wraps it in DoubleCheck, and a null view throws NullPointerException at the first get().
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionsHistoryStateProvider implements Factory {
    public final TransactionsHistoryContext component;

    public TransactionsHistoryStateProvider(TransactionsHistoryContext instance) {
      this.component = instance;
    }

    @Override
    public final Object get() {
      CpcTransactionsPresenter.CpcTransactionsView instance = component.getViewSurface();
      Preconditions.checkNotNullFromProvides(instance);
      return instance;
    }
}
