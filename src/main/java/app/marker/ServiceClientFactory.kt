/*
 * Produces a LorvaRioRepository whose interceptor is an AccessTokenInterceptor, pulling each
 * dependency from its provider inside get(). The transaction-history mapper provider is not a
 * constructor parameter; it is read once, at construction, from
 * CacheFactory.InstanceHolder.instance. Because providers are resolved on each call and not at
 * construction, the factory can be built before its dependencies are ready. A provider that fails
 * to supply its value will, however, make get() fail.
 */
package app.marker

import app.di7.AppConfig
import app.contracts.AnalyticsComponent
import app.mapping.CacheFactory
import app.mapping.LorvaRioListMapper
import app.mapping.LorvaRioMapper
import app.mapping.PaymentAccountMapper
import app.mapping.TransactionHistoryMapper
import app.network.interceptor.AccessTokenInterceptor
import app.opal.api.LorvaRioRepository
import app.security.SslContextFactory
import app.security.TrustManagerProvider
import javax.inject.Provider
import dagger.internal.Factory

class ServiceClientFactory(
  val module: StabilityMarker,
  val appConfig: Provider<AppConfig>,
  val interceptor: Provider<AccessTokenInterceptor>,
  val sslContextFactory: Provider<SslContextFactory>,
  val trustManagerFactory: Provider<TrustManagerProvider>,
  val lorvaRioListResponseMapper: Provider<LorvaRioListMapper>,
  val lorvaRioDetailResponseMapper: Provider<LorvaRioMapper>,
  val paymentAccountResponseMapper: Provider<PaymentAccountMapper>,
  val analyticsComponent: Provider<AnalyticsComponent>,
) : Factory<Any> {
  /**
   * Evaluated when the factory is created, cast to the mapper provider type with no check of its
   * generic argument.
   */
  val opalTransactionHistoryResponseMapper: Provider<TransactionHistoryMapper> =
      CacheFactory.InstanceHolder.instance as Provider<TransactionHistoryMapper>

  /**
   * Every call builds a new LorvaRioRepository and calls get() on each provider, so whether
   * dependencies are shared depends on each provider's own scope.
   */
  override fun `get`(): Any {
    // The module's class is read and thrown away; nothing from module reaches the repository.
    module.javaClass
    return LorvaRioRepository(
      appConfig = appConfig.get(),
      etsOAuthInterceptor = interceptor.get(),
      sslContextFactory = sslContextFactory.get(),
      trustManagerFactory = trustManagerFactory.get(),
      mLorvaRioListResponseMapper = lorvaRioListResponseMapper.get(),
      mLorvaRioDetailResponseMapper = lorvaRioDetailResponseMapper.get(),
      mOpalTransactionHistoryResponseMapper = opalTransactionHistoryResponseMapper.get(),
      mPaymentAccountResponseMapper = paymentAccountResponseMapper.get(),
      mAnalyticsComponent = analyticsComponent.get()
    )
  }
}
