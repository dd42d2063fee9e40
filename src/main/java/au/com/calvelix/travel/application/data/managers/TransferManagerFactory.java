/*
 * Dagger factory that builds a new RemoteConfigStore on each get() from the current Gson and
 * AppServices instances.
 */
package au.com.calvelix.travel.application.data.managers;

import com.google.gson.Gson;

import app.contracts.AppServices;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferManagerFactory implements Factory {
    public final Provider<Gson> gsonProvider;
    public final Provider<AppServices> timeProvider;

    /**
     * The parameters arrive time provider first and Gson second, the reverse of the order get()
     * passes them on.
     */
    public TransferManagerFactory(Factory timeProvider, Provider gsonProvider) {
        this.gsonProvider = gsonProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Object get() {
        return new RemoteConfigStore(this.gsonProvider.get(), this.timeProvider.get());
    }
}
