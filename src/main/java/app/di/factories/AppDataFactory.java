/*
 * Dagger factory whose constructor argument means different things per id: for ids 0 and 1 it must
 * be an AppComponent, from which the app preferences or the coroutine dispatcher provider are read
 * and null-checked. For any other id it must be a Provider of a NotificationRepository, whose
 * value is wrapped in a new NotificationInboxRepositoryImpl.
 */
package app.di.factories;

import app.coroutines.CoroutineDispatcherProvider;
import account.store.AppPreferences;
import di.AppComponent;
import app.opal.api.NotificationRepository;

import au.com.calvelix.travel.application.data.managers.NotificationInboxRepositoryImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataFactory implements Factory {

    public final int providerId;

    public final Object module;

    public AppDataFactory(Object module, int id) {
        this.providerId = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        AppPreferences appPreferences;
        CoroutineDispatcherProvider dispatcherProvider;
        int id = this.providerId;
        Object obj = this.module;
        switch (id) {
            case 0:
                // This cast throws ClassCastException if the factory was built with an object of
                // the wrong kind for this id.
                AppComponent appComponent = (AppComponent) obj;
                appPreferences = appComponent.getAppPreferences();
                Preconditions.checkNotNull(appPreferences);
                return appPreferences;
            case 1:
                AppComponent dataComponent = (AppComponent) obj;
                dispatcherProvider = dataComponent.dispatcherProvider();
                Preconditions.checkNotNull(dispatcherProvider);
                return dispatcherProvider;
            // No null check here, and a new inbox repository is built on every call rather than
            // reused.
            default:
                NotificationRepository notificationRepository = (NotificationRepository) ((Provider) obj).get();
                return new NotificationInboxRepositoryImpl(notificationRepository);
        }
    }
}
