/*
 * Dagger factory that returns the component's recent search repository on each get(); a null
 * throws rather than reaching the injected class, and with no id it always serves this one
 * binding.
 */
package app.di.factories;

import di.AppComponent;
import recentsearch.usecase.RecentSearchRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WriterFactory implements Factory {

    public final AppComponent module;

    public WriterFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        RecentSearchRepository recentSearchRepository;
        AppComponent appModule = this.module;
        recentSearchRepository = appModule.getRecentSearchRepository();
        Preconditions.checkNotNull(recentSearchRepository);
        return recentSearchRepository;
    }
}
