package app.bribemex

import androidx.compose.runtime.internal.StabilityInferred
import app.contracts.AnalyticsComponent
import app.ui.CardView2 as NavigationSurface
import mvp.BasePresenter
import app.signin.callbacks.Origin
import app.ui.ResourceProvider
import javax.inject.Inject

/**
 * {@link BasePresenter} subclass that holds the dependencies and state used by [BribeMexFragment]
 */
@StabilityInferred(parameters = 0)
class BribeMexPresenter
/**
 * A new instance starts with handled false, so each sheet tracks dismissal on its own.
 */
@Inject
constructor(
    val navigationSurface: NavigationSurface,
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    val viewSurface: SheetCloser,
    val origin: Origin
) : BasePresenter() {

    /**
     * Set once the terms are accepted; a dismissal is tracked only while false
     */
    var handled : Boolean = false

    /**
     * Wraps the case of the view dismissal
     */
    interface SheetCloser {
        /**
         * BribeMexFragment implements this by dismissing itself. The presenter can close the
         * sheet without knowing the fragment type.
         */
        fun close()
    }
}
