/*
 * Sets the view's top margin to the status bar height and zeroes the other margins. The typed
 * status-bar insets are used when activity.featureFlags.isAvailable is true, and the deprecated
 * systemWindowInsetTop otherwise. The insets are returned unchanged.
 */
package app.syvovel

import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureActivity

class LocationInsetsListener(
    private val activity: LocationProminentDisclosureActivity
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsets
    ) : WindowInsets {
        (view.layoutParams as ConstraintLayout.LayoutParams).run {
            setMargins(0, if (activity.featureFlags.isAvailable)
                insets.getInsets(WindowInsets.Type.statusBars()).top
            else
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }
}
