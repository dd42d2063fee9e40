/*
 * Dagger factory whose requestorId picks what get builds: 0 a MarkerOptionsFactory from a provided
 * Activity, 1 a new SettingsStore, anything else the AppComponent account repository. The untyped
 * provider must match that id, or its cast throws ClassCastException.
 */
package app.map

import android.app.Activity
import account.store.AppPreferences
import inject.ProvisionChecks
import di.AppComponent
import io.reactivex.rxjava3.subjects.BehaviorSubject as DefaultValueSubject
import O.SettingsStore
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class MapModuleProvider<T>(private val provider: Any, private val requestorId: Int) :
  dagger.internal.Factory<T?> {
  override fun get(): T? =

    when (requestorId) {
      0 -> MarkerOptionsFactory(
        (provider as Provider<Activity>).get()
      ) as T
      1 -> (provider as Provider<AppPreferences>).get().let {
        val settingsStore = SettingsStore()
        // Saved values 0 to 3 map to ADULT, CHILD, SENIOR and CONCESSION; an absent key reads -1
        // and, like any other number, gives UNKNOWN.
        DefaultValueSubject.createDefault(
          when (it.sharedPreferences.getInt("KEY_FARE_CATEGORY", -1)) {
            0 -> FareCategory.ADULT
            1 -> FareCategory.CHILD
            2 -> FareCategory.SENIOR
            3 -> FareCategory.CONCESSION
            else -> FareCategory.UNKNOWN
          }
        )
        settingsStore as T
      }
      else -> (provider as AppComponent).accountRepository().let {
        ProvisionChecks.checkNotNull(it)
        it as T
      }
    }
}
