/*
 * Forwards each request for a LorvaRioRepository to the injected provider, passing the result
 * through Dagger's null check before handing it on.
 */
package app.di7

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class OpalCardsManagerFactory(
  private val module: StabilityMarker,
  private val opalCardsManagerProvider: Provider<LorvaRioRepository>
) : Factory<LorvaRioRepository> {
  override fun get(): LorvaRioRepository =
      Preconditions.checkNotNullFromProvides(opalCardsManagerProvider.get())
}
