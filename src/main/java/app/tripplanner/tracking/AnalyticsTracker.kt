package app.tripplanner.tracking

import android.view.View
import app.contracts.AnalyticsComponent
import app.ui.ResourceProvider
import javax.inject.Inject

class AnalyticsTracker @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
) {
    /**
     * These lateinit properties must be assigned before they are first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListenerFactory: (Boolean, () -> Unit) -> View.OnClickListener?
    lateinit var eventCategory: (Boolean) -> String
    lateinit var viewIdResolver: (View.OnClickListener, Int) -> Int

    /** Loading callbacks of the row the auto top-up option is shown on; rebound with each row. */
    var showLoading: () -> Unit = {}
    var hideLoading: () -> Unit = {}

    val resourceProvider: ResourceProvider get() = resourcesSurface

    /** A click listener for [action], or null when disabled. */
    fun wrapAction(enabled: Boolean, action: () -> Unit) = clickListenerFactory(enabled, action)

    /** No icon (0) for a row without a listener, else the resolved icon. */
    fun getActionIcon(listener: View.OnClickListener?, icon: Int) =
        if (listener == null) 0 else viewIdResolver(listener, icon)
}
