package app.di.factories;

import app.contracts.CpcDataFormatter;
import app.remoteconfig3.StringSupplier;
import app.di.core.AppComponent;

/**
 * Serves one of two AppComponent values, chosen by providerId.
 */
public final class RepositoryFactory implements Lb.e {

    public final int providerId;

    public final AppComponent module;

    public RepositoryFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        CpcDataFormatter cpcDataFormatter;
        StringSupplier stringSupplier;
        int id = this.providerId;
        AppComponent appModule = this.module;
        // Only 0 selects CpcDataFormatter. Every other id returns the StringSupplier.
        switch (id) {
            case 0:
                cpcDataFormatter = appModule.getCpcDataFormatter();
                Lb.d_2.c(cpcDataFormatter);
                return cpcDataFormatter;
            default:
                stringSupplier = appModule.getStringSupplier();
                Lb.d_2.c(stringSupplier);
                return stringSupplier;
        }
    }
}
