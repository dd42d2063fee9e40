package au.com.calvelix.travel.application.presentation.cpc.transactionshistory;

public final class TransactionsHistoryStateProvider implements Lb.e {
    public final TransactionsHistoryDependencies component;

    public TransactionsHistoryStateProvider(TransactionsHistoryDependencies instance) {
      this.component = instance;
    }

    /**
     * Reads viewSurface at each call rather than at construction, so it picks up the dependencies'
     * current value.
     */
    @Override
    public final Object get() {
      CpcTransactionsPresenter.CpcTransactionsView instance = component.viewSurface;
      Lb.d_2.d(instance);
      return instance;
    }
}
