/*
 * Provides AuthRepository to the injection graph, forwarding each request to the injected provider
 * and throwing if it yields null.
 */
package app.di7

import au.com.calvelix.travel.application.data.managers.AuthRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class OpalAccountManagerFactory(
  private val module: StabilityMarker,
  private val opalAccountManagerProvider: Provider<AuthRepository>
) : Factory<AuthRepository> {
  override fun get(): AuthRepository =
      Preconditions.checkNotNullFromProvides(opalAccountManagerProvider.get())
}
