/*
 * Dagger factory that builds a new NextThereMigrationRepository on each get() from two
 * notification repositories, the app preferences and an exception logger.
 */
package au.com.calvelix.travel.application.data.managers;

import app.opal.api.NotificationRepository;
import app.contracts.ExceptionLogger;
import dagger.internal.Factory;
import account.store.AppPreferences;

import javax.inject.Provider;

public final class ServiceManagerFactory implements Factory {
    /**
     * Fully qualified because the imported NotificationRepository is the app.opal.api type, while
     * this field holds the app.remoteconfig3 one.
     */
    public final Provider<app.remoteconfig3.NotificationRepository> repositoryProvider;
    public final Provider<NotificationRepository> apiProvider;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<ExceptionLogger> timeProvider;

    public ServiceManagerFactory(Provider<app.remoteconfig3.NotificationRepository> repositoryProvider, Provider<NotificationRepository> apiProvider, Provider<AppPreferences> preferencesProvider, Provider<ExceptionLogger> timeProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Object get() {
        // The remoteconfig3 repository goes first and the API repository second.
        return new NextThereMigrationRepository(this.repositoryProvider.get(), this.apiProvider.get(), this.preferencesProvider.get(), this.timeProvider.get());
    }
}
