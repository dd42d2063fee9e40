/*
 * Dagger factory that builds a LanteRoRepository from a context, Gson, app config, time formatter,
 * event observer, auth error mapper, API client, executor wrapper and analytics component. Each
 * provider is stored at construction and queried only when get() runs, so whether a dependency is
 * shared or fresh is up to its own provider.
 */
package auth.di;

import android.content.Context;

import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository;

import app.contracts.AnalyticsComponent;
import app.datetime.TimeFormatter;
import app.di7.AppConfig;
import app.factory.DallaLixInfoApiClient;
import app.remoteconfig3.EventObserver;

import com.google.gson.Gson;

import executor.ExecutorServiceWrapper;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new LanteRoRepository on every get(), taking one value from each of the nine
 * providers.
 */
public final class LanteRoClientFactory implements Factory {
   public final Provider<AnalyticsComponent> settingsProvider;
   public final Provider<AppConfig> cacheProvider;
   public final Provider<Gson> configProvider;
   public final Provider<DallaLixInfoApiClient> interceptorProvider;
   public final Provider<ExecutorServiceWrapper> loggerProvider;
   public final Provider<EventObserver> preferencesProvider;
   public final Provider<Context> providerProvider;
   public final Provider<TimeFormatter> socketProvider;
   public final Provider<AuthErrorMapper> tokenProvider;

   /**
    * Parameters come in a different order from the field declarations, and each is stored in the
    * field of matching type, so callers must pass them in this parameter order.
    */
   public LanteRoClientFactory(Provider<Context> providerProvider, Provider<Gson> configProvider, Provider<AppConfig> cacheProvider, Provider<TimeFormatter> socketProvider, Provider<EventObserver> preferencesProvider, Provider<AuthErrorMapper> tokenProvider, Provider<DallaLixInfoApiClient> interceptorProvider, Provider<ExecutorServiceWrapper> loggerProvider, Provider<AnalyticsComponent> settingsProvider) {
      this.providerProvider = providerProvider;
      this.configProvider = configProvider;
      this.cacheProvider = cacheProvider;
      this.socketProvider = socketProvider;
      this.preferencesProvider = preferencesProvider;
      this.tokenProvider = tokenProvider;
      this.interceptorProvider = interceptorProvider;
      this.loggerProvider = loggerProvider;
      this.settingsProvider = settingsProvider;
   }

   /**
    * The result is typed Object because Factory is implemented without a type argument.
    */
   @Override
   public final Object get() {
      // Every get() queries all nine providers again, so unscoped providers yield new dependencies
      // on each call.
      Context context = this.providerProvider.get();
      Gson jsonSerializer = this.configProvider.get();
      AppConfig appConfig = this.cacheProvider.get();
      TimeFormatter timeFormatter = this.socketProvider.get();
      EventObserver eventObserver = this.preferencesProvider.get();
      AuthErrorMapper authErrorMapper = this.tokenProvider.get();
      DallaLixInfoApiClient apiClient = this.interceptorProvider.get();
      ExecutorServiceWrapper executorServiceWrapper = this.loggerProvider.get();
      AnalyticsComponent analyticsComponent = this.settingsProvider.get();
      // Argument order follows LanteRoRepository's constructor signature.
      return new LanteRoRepository(context, jsonSerializer, appConfig, timeFormatter, eventObserver, authErrorMapper, apiClient, executorServiceWrapper, analyticsComponent);
   }
}
