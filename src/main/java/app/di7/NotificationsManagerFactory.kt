/*
 * Exposes a SubscriptionRepository to the injection graph by treating the given
 * SubscriptionRepositoryFactory as a Provider and null-checking whatever it returns.
 */
package app.di7

import app.notification.subscription.SubscriptionRepository
import app.notification.subscription.SubscriptionRepositoryFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class NotificationsManagerFactory(
  private val module: StabilityMarker,
  notificationsManagerFactory: SubscriptionRepositoryFactory
) : Factory<SubscriptionRepository> {
  // The given factory is used as a provider of SubscriptionRepository instances
  @Suppress("UNCHECKED_CAST")
  private val notificationsManagerProvider: Provider<SubscriptionRepository> =
      (notificationsManagerFactory as Provider<*>) as Provider<SubscriptionRepository>

  /**
   * Each call delegates to the wrapped factory's get; if that returns null,
   * checkNotNullFromProvides throws a NullPointerException.
   */
  override fun get(): SubscriptionRepository =
      Preconditions.checkNotNullFromProvides(notificationsManagerProvider.get())
}
