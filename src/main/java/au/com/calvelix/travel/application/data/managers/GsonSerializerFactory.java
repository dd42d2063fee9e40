/*
 * Dagger factory that builds a new DeviceInfoReporter on every get(), passing it the current
 * UserCredentials from the stored provider.
 */
package au.com.calvelix.travel.application.data.managers;

import app.contracts.UserCredentials;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GsonSerializerFactory implements Factory {
    public final Provider<UserCredentials> serviceProvider;

    public GsonSerializerFactory(Provider<UserCredentials> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return new DeviceInfoReporter(this.serviceProvider.get());
    }

}
