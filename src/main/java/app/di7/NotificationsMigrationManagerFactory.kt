/*
 * Supplies NextThereMigrationRepository by delegating every get call to the wrapped factory and
 * rejecting a null result with a NullPointerException from Dagger's provides check.
 */
package app.di7

import au.com.calvelix.travel.application.data.managers.NextThereMigrationRepository
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class NotificationsMigrationManagerFactory(
  private val module: StabilityMarker,
  private val notificationsMigrationManagerProvider: Factory<NextThereMigrationRepository>
) : Factory<NextThereMigrationRepository> {
  override fun get(): NextThereMigrationRepository =
      Preconditions.checkNotNullFromProvides(notificationsMigrationManagerProvider.get())
}
