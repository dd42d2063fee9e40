/*
 * Dagger factory that returns the repository from the app component's getAccountRepository() on
 * each get(), throwing on null; StoreFactory's non-zero ids call the same getter.
 */
package app.di.factories;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderFactory implements Factory {

    public final AppComponent module;

    public ReaderFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        LorvaRioRepository userAccountRepository;
        AppComponent appModule = this.module;
        userAccountRepository = appModule.getAccountRepository();
        Preconditions.checkNotNull(userAccountRepository);
        return userAccountRepository;
    }
}
