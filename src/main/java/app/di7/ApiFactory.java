package app.di7;

import java.util.Objects;

import app.analytics3.NewRelicErrorReporter;
import dagger.internal.Factory;

public final class ApiFactory implements Factory {
    public final AppModule component;

    public ApiFactory(AppModule appModule) {
        this.component = appModule;
    }

    /**
     * The module is only null-checked. Each call returns a new reporter.
     */
    @Override
    public final Object get() {
        Objects.requireNonNull(component);
        return new NewRelicErrorReporter();
    }
}
