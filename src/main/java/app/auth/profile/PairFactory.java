/*
 * Builds an AuthSession2 from a TransportConnectAuthRepository provider and a dispatcher provider,
 * and creates a new session on every get() call.
 */
package app.auth.profile;

import app.repository.TransportConnectAuthRepository;
import app.coroutines.DispatcherProvider;
import app.inject.lanveno.ExceptionMapperFactoryProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PairFactory implements Factory {
  public final Provider<TransportConnectAuthRepository> cardProvider;

  public final Provider<DispatcherProvider> statusProvider;

  /**
   * statusProvider is a raw Provider, so this assignment is unchecked, and a provider of another
   * type fails only when get() passes its value on.
   */
  public PairFactory(ExceptionMapperFactoryProvider cardProvider,Provider statusProvider) {
    this.cardProvider = (Provider<TransportConnectAuthRepository>) (Provider) cardProvider;

    this.statusProvider = statusProvider;

  }

  @Override
  public Object get() {
    return new AuthSession2(cardProvider.get(),statusProvider.get());
  }
}
