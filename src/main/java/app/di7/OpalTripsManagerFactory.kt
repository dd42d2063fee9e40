/*
 * Wraps the OpalTripsManager provider so every get returns that provider's instance, with a null
 * result raising NullPointerException instead of being injected.
 */
package app.di7

import au.com.calvelix.travel.application.data.managers.OpalTripsManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class OpalTripsManagerFactory(
  private val module: StabilityMarker,
  private val opalTripsManagerProvider: Provider<OpalTripsManager>
) : Factory<OpalTripsManager> {
  override fun get(): OpalTripsManager =
      Preconditions.checkNotNullFromProvides(opalTripsManagerProvider.get())
}
