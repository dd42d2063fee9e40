/*
 * Dagger factory that creates a DallaLixInfoApiClient on each get() call, built from the AppConfig
 * provider's value. It also resolves the TimeFormatter, Gson and UserCredentials providers in
 * field order.
 */
package app.factory;

import app.di7.AppConfig;
import app.datetime.TimeFormatter;
import app.contracts.UserCredentials;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateFactory implements Factory {
    public final Provider<AppConfig> appConfig;
    public final Provider<TimeFormatter> timeFormatter;
    public final Provider<Gson> gson;
    public final Provider<UserCredentials> userCredentials;

    public StateFactory(
            final Provider<AppConfig> appConfig,
            final Provider<TimeFormatter> timeFormatter,
            final Provider<Gson> gson,
            final Provider<UserCredentials> userCredentials) {

        this.appConfig = appConfig;
        this.timeFormatter = timeFormatter;
        this.gson = gson;
        this.userCredentials = userCredentials;
    }

    @Override
    public final Object get() {
        // Every provider's get() runs on each call, in declaration order, before the client is
        // constructed.
        final AppConfig a = appConfig.get();
        final TimeFormatter b = timeFormatter.get();
        final Gson c = gson.get();
        final UserCredentials d = userCredentials.get();
        return new DallaLixInfoApiClient(a);
    }
}
