/*
 * Dagger factory that builds a new account interactor on every get call. Each dependency is
 * fetched from its provider at that moment. The providers are captured once in the constructor.
 * Whether get returns shared dependencies therefore depends only on whether those providers cache
 * their values.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.AppPreferences;
import app.remoteconfig3.FeedbackRepository;
import repository.RemoteConfig;
import app.remoteconfig3.StringSupplier;
import app.di.factories.ApiFactory;
import app.di.factories.AppDataFactory;
import app.di.factories.ConfigFactory;
import app.di.factories.DataManagerFactory;
import app.di.factories.ModuleBindingFactory;
import factories.StringSupplierFactory;
import cpc.CpcRepository;
import app.coroutines.CoroutineDispatcherProvider;
import dagger.internal.Factory;
import providers.AuthRepositoryFactory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
   public final Provider<AuthRepository> repoProvider;

   public final Provider<CpcRepository> prefsProvider;

   public final Provider<FeedbackRepository> sourceProvider;

   public final Provider<StringSupplier> dataProvider;

   public final Provider<RemoteConfig> listProvider;

   public final Provider<CoroutineDispatcherProvider> location;

   public final Provider<AppPreferences> settingsProvider;

   public RepositoryFactory(AuthRepositoryFactory delegateFactory, DataManagerFactory impl, ApiFactory provider, ModuleBindingFactory listProvider, StringSupplierFactory scannerRegistry,ConfigFactory location, AppDataFactory settingsProvider) {
      // Parameters are not stored under their own names: the ModuleBindingFactory becomes
      // settingsProvider, the ConfigFactory becomes listProvider, and the AppDataFactory becomes
      // location.
      this.repoProvider = delegateFactory;
      this.prefsProvider = impl;
      this.sourceProvider = provider;
      this.settingsProvider = listProvider;
      this.dataProvider = scannerRegistry;
      this.listProvider=location;
      this.location = settingsProvider;
   }

   @Override
   public final Object get() {
      // Arguments go in this order: auth repository, cpc repository, feedback repository,
      // preferences, string supplier, remote config, dispatcher provider.
      return new OpalAccountInteractor(this.repoProvider.get(), this.prefsProvider.get(), this.sourceProvider.get(), this.settingsProvider.get(), this.dataProvider.get(), this.listProvider.get(), this.location.get());
   }
}
