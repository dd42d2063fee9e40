/*
 * Supplies the injection graph with a GeocoderAddressLookup, constructing a fresh one from the
 * provider's Context on every get call.
 */
package app.di7

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import app.analytics3.GeocoderAddressLookup

class ContextFactory(
  private val module: AppModule,
  private val contextProvider: Provider<Context>
) : Factory<GeocoderAddressLookup> {
  override fun get(): GeocoderAddressLookup = GeocoderAddressLookup(contextProvider.get())
}
