/*
 * Dagger factory by id: 0 returns the AuthRepository from the component's getProfileRepository(),
 * null-checked, and any other id returns the component's local properties with no check;
 * GatewayFactory's id 0 uses the same local-properties getter.
 */
package app.di.factories;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public SessionFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        AuthRepository authRepository;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                authRepository = appModule.getProfileRepository();
                Preconditions.checkNotNull(authRepository);
                return authRepository;
            default:
                return appModule.getLocalProperties();
        }
    }
}
