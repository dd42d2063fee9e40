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
    lateinit var clickListenerFactory: (Boolean, () -> Unit) -> View.OnClickListener
    lateinit var eventCategory: (Boolean) -> String
    lateinit var viewIdResolver: (View.OnClickListener, Int) -> Int
}
