package app.di.factories;

import app.coroutines.CoroutineDispatcherProvider;
import app.cpc.data.CpcRepository;
import app.di.core.AppComponent;

/**
 * Serves one of two AppComponent values, chosen by providerId.
 */
public final class DataManagerFactory implements Lb.e {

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
        // Only 0 selects the dispatcher provider. Every other id returns CpcRepository.
        switch (id) {
            case 0:
                dispatcherProvider = appModule.getDataStore();
                Lb.d_2.c(dispatcherProvider);
                return dispatcherProvider;
            default:
                cpcRepository = appModule.getCpcRepository();
                Lb.d_2.c(cpcRepository);
                return cpcRepository;
        }
    }
}
