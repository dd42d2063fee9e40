/*
 * A Runnable whose behaviour is chosen by kind. With 0 it casts target to TripPlannerFragment and
 * announces focus on the departing button. Any other value casts target to PreferenceStringList
 * and saves its values to SharedPreferences. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package app.newtrip.injection

import android.content.SharedPreferences
import android.view.accessibility.AccessibilityEvent
import app.prefs.PreferenceStringList
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment

class DeferredAction<T : Any>(
    private val target: T,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val tripPlanner = target as TripPlannerFragment
                // Nothing happens when binding or departingButton is null.
                tripPlanner.binding?.departingButton?.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
                return
            }
            else -> {
                val recentCards = target as PreferenceStringList
                synchronized(recentCards.values) {
                    val editor: SharedPreferences.Editor = recentCards.preferences.edit()
                    val key = recentCards.key
                    // every value is followed by the separator, including the last one
                    val builder = StringBuilder()
                    for (value in recentCards.values) {
                        builder.append(value)
                        builder.append(recentCards.separator)
                    }
                    // Values a and b with separator "," are stored as "a,b,"; commit writes on the
                    // calling thread.
                    editor.putString(key, builder.toString()).commit()
                }
                return
            }
        }
    }
}
