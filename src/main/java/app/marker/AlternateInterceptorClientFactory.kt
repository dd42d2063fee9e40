/*
 * Builds a fresh LorvaRioRepository on every get() call, taking each dependency from its provider
 * at that moment and passing a ClientCredentialsInterceptor in the repository's
 * etsOAuthInterceptor slot. Most providers come in through the constructor. The
 * transaction-history mapper provider is instead taken from CacheFactory.InstanceHolder.instance.
 * The module is held but only read for its class.
 */
package app.marker

import app.di7.AppConfig
import app.contracts.AnalyticsComponent
import app.mapping.CacheFactory
import app.mapping.LorvaRioListMapper
import app.mapping.LorvaRioMapper
import app.mapping.PaymentAccountMapper
import app.mapping.TransactionHistoryMapper
import app.network.interceptor.ClientCredentialsInterceptor
import app.opal.api.LorvaRioRepository
import app.security.SslContextFactory
import app.security.TrustManagerProvider
import javax.inject.Provider
import dagger.internal.Factory

class AlternateInterceptorClientFactory(
  val module: StabilityMarker,
  val appConfig: Provider<AppConfig>,
  val interceptor: Provider<ClientCredentialsInterceptor>,
  val sslContextFactory: Provider<SslContextFactory>,
  val trustManagerFactory: Provider<TrustManagerProvider>,
  val lorvaRioListResponseMapper: Provider<LorvaRioListMapper>,
  val lorvaRioDetailResponseMapper: Provider<LorvaRioMapper>,
  val paymentAccountResponseMapper: Provider<PaymentAccountMapper>,
  val analyticsComponent: Provider<AnalyticsComponent>,
) : Factory<Any> {
  /**
   * Cast to the mapper provider type without any check of the generic argument, so a provider of
   * another type would only fail later, when its value is used.
   */
  val opalTransactionHistoryResponseMapper: Provider<TransactionHistoryMapper> =
      CacheFactory.InstanceHolder.instance as Provider<TransactionHistoryMapper>

  override fun `get`(): Any {
    // The class is read and discarded; module contributes nothing else to the repository.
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
