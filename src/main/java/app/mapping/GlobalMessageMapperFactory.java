/*
 * Wires a GlobalMessageMapper from the MessageActionMapper and GeolocationMapper factory holders;
 * each get() yields a new mapper with new dependencies, since both holder factories construct
 * fresh instances.
 */
package app.mapping;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class GlobalMessageMapperFactory implements Factory {
    public final Provider<MessageActionMapper> messageActionMapperProvider;
    public final Provider<GeolocationMapper> geolocationMapperProvider;

    /**
     * The no-argument constructor binds straight to the holder singletons, so nothing is injected
     * from outside.
     */
    public GlobalMessageMapperFactory() {
        this.messageActionMapperProvider = MessageActionMapperFactory.InstanceHolder.instance;
        this.geolocationMapperProvider = GeolocationMapperFactory.InstanceHolder.instance;
    }

    @Override
    public final GlobalMessageMapper get() {
        return new GlobalMessageMapper(
                messageActionMapperProvider.get(),
                geolocationMapperProvider.get());
    }
}
