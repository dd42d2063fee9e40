package au.com.calvelix.travel.application.presentation.home.lowbalance

import account.store.AppPreferences

/**
 * Remembers on this device whether the first enabling of low balance notifications has been
 * reported, so that event is sent only once.
 */
class FirstEnableTracker(private val preferences: AppPreferences) {
    fun isTracked(): Boolean = preferences.sharedPreferences.getBoolean(KEY_TRACKED, false)

    fun markTracked() {
        preferences.saveBoolean(KEY_TRACKED, true)
    }

    private companion object {
        const val KEY_TRACKED = "KEY_FIRST_LOW_BALANCE_NOTIFICATION_TRACKED"
    }
}
