/*
 * Dagger factory selecting by constructor id between two app-component bindings: id 0 gives the
 * coroutine dispatcher provider and any other id the CPC repository. Both branches null-check, so
 * a missing binding fails when get() is called.
 */
package app.di.factories;

import app.coroutines.CoroutineDispatcherProvider;
import app.cpc.repository.CpcRepository;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataManagerFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public DataManagerFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        CoroutineDispatcherProvider dispatcherProvider;
        CpcRepository cpcRepository;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                dispatcherProvider = appModule.dispatcherProvider();
                Preconditions.checkNotNull(dispatcherProvider);
                return dispatcherProvider;
            // Calls the same component getter that ApiFactory uses for its id 0.
            default:
                cpcRepository = appModule.getCpcRepository();
                Preconditions.checkNotNull(cpcRepository);
                return cpcRepository;
        }
    }
}
