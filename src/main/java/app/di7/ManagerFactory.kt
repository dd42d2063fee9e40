/*
 * Hands out the NotificationInboxRepositoryImpl produced by the wrapped factory, passing it
 * through Dagger's provides null check so a null result throws instead of being injected.
 */
package app.di7

import au.com.calvelix.travel.application.data.managers.NotificationInboxRepositoryImpl
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class ManagerFactory(
  private val module: StabilityMarker,
  private val managerProvider: Factory<NotificationInboxRepositoryImpl>
) : Factory<NotificationInboxRepositoryImpl> {
  override fun get(): NotificationInboxRepositoryImpl =
      Preconditions.checkNotNullFromProvides(managerProvider.get())
}
