/*
 * Dagger-style factory that builds a ServiceMarketingOptIn from four injected providers. The
 * constructor stores the given factory objects as typed Provider fields. Each get() call pulls one
 * value from each provider, in field order, and passes them to the constructor.
 */
package app.auth.profile;

import app.account.di.MarketingUseCase;
import app.account.di.MarketingUseCaseFactory;
import app.account.di.RefreshProfileUseCase;
import app.account.di.UseCaseFactory;
import app.auth.data.LansaRiaAuthRepository;
import app.coroutines.DispatcherProvider;
import app.di.DataModule;
import app.di.ExceptionMapperFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CompositeFactory implements Factory {
  public final Provider<LansaRiaAuthRepository> cardProvider;

  public final Provider<MarketingUseCase> headerProvider;

  public final Provider<RefreshProfileUseCase> dataProvider;

  public final Provider<DispatcherProvider> statusProvider;

  /**
   * The first two arguments go through a raw Provider cast, which is unchecked, so their element
   * type is not verified here and a mismatch only shows when get() uses the value. The last two
   * are assigned directly, so those factories must already be Providers of the field types.
   */
  public CompositeFactory(DataModule cardProvider,MarketingUseCaseFactory headerProvider,UseCaseFactory dataProvider,ExceptionMapperFactory statusProvider) {
    this.cardProvider = (Provider<LansaRiaAuthRepository>) (Provider) cardProvider;

    this.headerProvider = (Provider<MarketingUseCase>) (Provider) headerProvider;

    this.dataProvider = dataProvider;

    this.statusProvider = statusProvider;

  }

  @Override
  public Object get() {
    // Each call constructs a new ServiceMarketingOptIn; nothing here caches the result.
    return new ServiceMarketingOptIn(cardProvider.get(),headerProvider.get(),dataProvider.get(),statusProvider.get());
  }
}
