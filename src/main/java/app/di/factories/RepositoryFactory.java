/*
 * Dagger factory over an AppComponent keyed by id: 0 returns the CPC data formatter and any other
 * id the string supplier. Each branch null-checks, so a missing binding throws in get() instead of
 * handing null to the class being injected.
 */
package app.di.factories;

import app.contracts.CpcDataFormatter;
import app.remoteconfig3.StringSupplier;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory {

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
        switch (id) {
            case 0:
                cpcDataFormatter = appModule.getCpcDataFormatter();
                Preconditions.checkNotNull(cpcDataFormatter);
                return cpcDataFormatter;
            default:
                stringSupplier = appModule.stringSupplier();
                Preconditions.checkNotNull(stringSupplier);
                return stringSupplier;
        }
    }
}
