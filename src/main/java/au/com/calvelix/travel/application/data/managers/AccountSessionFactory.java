/*
 * Dagger factory that creates a new ApplicationConfigStoreImpl on every get() from eight
 * dependencies. Only the RemoteConfig provider, the preferences provider and the global message
 * mapper factory come from the caller. The five other mapper factories are taken from their
 * InstanceHolder singletons inside the constructor. Each get() calls all eight providers once and
 * passes their results by position, so nothing is cached here.
 */
package au.com.calvelix.travel.application.data.managers;

import dagger.internal.Factory;
import app.mapping.ApplicationConfigMapper;
import app.mapping.ApplicationConfigMapperFactory;
import app.mapping.GlobalMessageMapper;
import app.mapping.GlobalMessageMapperFactory;
import app.mapping.ServiceConfigMapper;
import mapping.ServiceConfigMapperFactory;
import app.mapping.ServiceFeedbackMapper;
import mapping.ServiceFeedbackMapperFactory;
import app.mapping.SymptomMapper;
import app.mapping.SymptomMapperFactory;
import mapping.VersionUpdateMapper;
import app.mapping.VersionUpdateMapperFactory;
import account.store.AppPreferences;
import repository.RemoteConfig;

import javax.inject.Provider;

public final class AccountSessionFactory implements Factory {
    public final Provider<RemoteConfig> sessionProvider;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<GlobalMessageMapper> gsonProvider;
    public final Provider<VersionUpdateMapper> dataProvider;
    public final Provider<SymptomMapper> clientProvider;
    public final Provider<ServiceFeedbackMapper> cardProvider;
    public final Provider<ServiceConfigMapper> configProvider;
    public final Provider<ApplicationConfigMapper> settingsProvider;

    /**
     * The session and preferences providers arrive as raw types and are assigned to typed fields
     * unchecked, so a mismatched provider shows up as a ClassCastException in get(), not here.
     */
    public AccountSessionFactory(Factory sessionProvider, Provider preferencesProvider, GlobalMessageMapperFactory globalMessageMapperFactory) {
        VersionUpdateMapperFactory versionUpdateMapperFactory = VersionUpdateMapperFactory.InstanceHolder.INSTANCE;
        SymptomMapperFactory symptomMapperFactory = SymptomMapperFactory.InstanceHolder.INSTANCE;
        ServiceFeedbackMapperFactory serviceFeedbackMapperFactory = ServiceFeedbackMapperFactory.InstanceHolder.INSTANCE;
        ServiceConfigMapperFactory serviceConfigMapperFactory = ServiceConfigMapperFactory.InstanceHolder.INSTANCE;
        ApplicationConfigMapperFactory applicationConfigMapperFactory = ApplicationConfigMapperFactory.InstanceHolder.INSTANCE;
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        // The double cast through raw Provider lets each mapper factory fill a typed Provider
        // field; the compiler does not check that the factory produces that mapper type.
        this.gsonProvider = (Provider<GlobalMessageMapper>) (Provider) globalMessageMapperFactory;
        this.dataProvider = (Provider<VersionUpdateMapper>) (Provider) versionUpdateMapperFactory;
        this.clientProvider = (Provider<SymptomMapper>) (Provider) symptomMapperFactory;
        this.cardProvider = (Provider<ServiceFeedbackMapper>) (Provider) serviceFeedbackMapperFactory;
        this.configProvider = (Provider<ServiceConfigMapper>) (Provider) serviceConfigMapperFactory;
        this.settingsProvider = (Provider<ApplicationConfigMapper>) (Provider) applicationConfigMapperFactory;
    }

    @Override
    public Object get() {
        // The argument order must match the ApplicationConfigStoreImpl constructor's parameter
        // order.
        return new ApplicationConfigStoreImpl(this.sessionProvider.get(), this.preferencesProvider.get(), this.gsonProvider.get(), this.dataProvider.get(), this.clientProvider.get(), this.cardProvider.get(), this.configProvider.get(), this.settingsProvider.get());
    }

}
