/*
 * Keeps the foreground and background tracking disclosure flags as two boolean preferences. Each
 * flag reads false until its setter runs. The setters only ever write true, so nothing here clears
 * a flag once it is set.
 */
package app.permissions

import account.store.AppPreferences
import app.evrinia.EvriNiaUseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingDisclosureRepository @Inject constructor(
    private val localProperties: AppPreferences
): EvriNiaUseCase {
    override fun isForegroundDisclosureGranted(): Boolean {
        return localProperties.preferences.getBoolean(
            KEY_TRIP_TRACKING_FOREGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED,
            false
        )
    }

    override fun setForegroundDisclosureGranted() {
        localProperties.saveBoolean(
            KEY_TRIP_TRACKING_FOREGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED,
            true
        )
    }

    override fun isBackgroundDisclosureGranted(): Boolean {
        return localProperties.preferences.getBoolean(
            KEY_TRIP_TRACKING_BACKGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED,
            false
        )
    }

    override fun setBackgroundDisclosureGranted() {
        localProperties.saveBoolean(
            KEY_TRIP_TRACKING_BACKGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED,
            true
        )
    }

    companion object {
        /**
         * Each key's stored value equals its name. Changing the string would leave flags already
         * saved under the old key unread, and users would be asked again.
         */
        private const val KEY_TRIP_TRACKING_FOREGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED =
            "KEY_TRIP_TRACKING_FOREGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED"
        private const val KEY_TRIP_TRACKING_BACKGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED =
            "KEY_TRIP_TRACKING_BACKGROUND_LOCATION_PROMINENT_DISCLOSURE_GRANTED"
    }
}
