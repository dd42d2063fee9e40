/*
 * Factory that builds a UserProfileFetcher from a domain exception mapper, the auth repository, a
 * refresh-profile use case and a dispatcher provider. Three of these providers come from the
 * constructor. The mapper provider is the static instance held by
 * DomainExceptionMapperFactory.InstanceHolder. Each get() takes one value from each provider and
 * builds a new fetcher.
 */
package app.auth.profile;

import app.account.di.RefreshProfileUseCase;
import app.account.di.UseCaseFactory;
import app.auth.data.LansaRiaAuthRepository;
import app.coroutines.DispatcherProvider;
import app.di.DataModule;
import app.di.ExceptionMapperFactory;
import app.domain.error.DomainExceptionMapper;
import app.domain.error.DomainExceptionMapperFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class HolderFactory implements Factory {
  public final Provider<DomainExceptionMapper> keyProvider;

  public final Provider<LansaRiaAuthRepository> cardProvider;

  public final Provider<RefreshProfileUseCase> dataProvider;

  public final Provider<DispatcherProvider> statusProvider;

  public HolderFactory(DataModule cardProvider,UseCaseFactory dataProvider,ExceptionMapperFactory statusProvider) {
    // The mapper provider is not a constructor argument, so every HolderFactory shares this same
    // provider object.
    this.keyProvider = (Provider<DomainExceptionMapper>) (Provider) DomainExceptionMapperFactory.InstanceHolder.INSTANCE;

    this.cardProvider = (Provider<LansaRiaAuthRepository>) (Provider) cardProvider;

    this.dataProvider = dataProvider;

    this.statusProvider = statusProvider;

  }

  @Override
  public Object get() {
    return new UserProfileFetcher(keyProvider.get(),cardProvider.get(),dataProvider.get(),statusProvider.get());
  }
}
