package app.factory;

import app.di7.AppConfig;
import app.datetime.TimeFormatter;
import app.contracts.UserCredentials;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls a value from all four providers and builds a new InfoApiClient, so this class
 * caches nothing and shares no instance.
 */
public final class StateFactory implements Factory {
    public final Provider<AppConfig> dataSource;
    public final Provider<TimeFormatter> settings;
    public final Provider<Gson> config;
    public final Provider<UserCredentials> appState;

    public StateFactory(
            final Provider<AppConfig> dataSource,
            final Provider<TimeFormatter> settings,
            final Provider<Gson> config,
            final Provider<UserCredentials> appState) {

        this.dataSource = dataSource;
        this.settings = settings;
        this.config = config;
        this.appState = appState;
    }

    @Override
    public final Object get() {
        final AppConfig a = dataSource.get();
        final TimeFormatter b = settings.get();
        final Gson c = config.get();
        final UserCredentials d = appState.get();
        return new DallaLixInfoApiClient(a);
    }
}
