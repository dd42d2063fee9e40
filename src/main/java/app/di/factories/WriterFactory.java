package app.di.factories;

import app.di.core.AppComponent;
import app.recent.RecentSearchRepository;

/**
 * Always returns the component's RecentSearchRepository. This factory takes no id.
 */
public final class WriterFactory implements Lb.e {

    public final AppComponent module;

    public WriterFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        RecentSearchRepository recentSearchRepository;
        AppComponent appModule = this.module;
        recentSearchRepository = appModule.getRecentSearchRepository();
        Lb.d_2.c(recentSearchRepository);
        return recentSearchRepository;
    }
}
