/*
 * Factory class for three bindings chosen by type. The public primary constructor accepts any
 * type, and the secondary one fixes type 2. Each call builds a new object.
 */
package app.di7

import dagger.internal.Factory
import android.app.Application
import javax.inject.Provider
import repository.DepartureBoardRepository
import app.domain.galretor.GalreTorInteractor
import app.newtrip.tasks.TripPlanner
import account.store.AppPreferences
import app.database3.OpalTravelDbHelper
import app.ui.NfcController

// type selects which of the three bindings get() provides.
class ModuleProvider(
    val module: Any?,
    val provider: Provider<out Any?>,
    val type: Int,
) : Factory<Any?> {

    constructor(provider: Provider<*>, module: Provider<*>) : this(
        module, provider, 2
    )

    override fun get(): Any? {
        return when (type) {
            0 -> {
                val localProperties = provider.get() as AppPreferences
                // Type 0 needs module to be an AppModule; its App becomes the first argument.
                OpalTravelDbHelper(
                    (module as AppModule).app, localProperties
                )
            }

            1 -> {
                val application = provider.get() as Application
                NfcController(
                    application
                )
            }

            else -> {
                // Any type other than 0 or 1 lands here: provider must yield a
                // DepartureBoardRepository, and module must be a Provider of TripPlanner.
                val galreTorRepository = provider.get() as DepartureBoardRepository
                val tripPlanner = (module as Provider<TripPlanner>).get()
                GalreTorInteractor(
                    galreTorRepository, tripPlanner
                )
            }
        }
    }
}
