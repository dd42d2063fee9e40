package app.di.factories;

import app.data.UserAccountRepository;
import app.di.core.AppComponent;

/**
 * Always returns the component's UserAccountRepository. This factory takes no id.
 */
public final class ReaderFactory implements Lb.e {

    public final AppComponent module;

    public ReaderFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        UserAccountRepository userAccountRepository;
        AppComponent appModule = this.module;
        userAccountRepository = appModule.getAccountRepository();
        Lb.d_2.c(userAccountRepository);
        return userAccountRepository;
    }
}
