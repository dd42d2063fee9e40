package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import app.navigation.FragmentTaskDispatcher
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider
import androidx.annotation.DrawableRes
import javax.inject.Inject

/**
 * Presenter for the header of the trip planner
 *
 * Manages the display of the origin and destination fields. Ensure that you assign a [viewSurface]
 * to this manager in code.
 */
class TripPlannerHeaderPresenter @Inject constructor(
    private val resourcesSurface: ResourceProvider,
    dispatcherSurface: FragmentTaskDispatcher
) {

    /**
     * Kept only as the DispatcherSurface interface, not the concrete dispatcher type.
     */
    private val dispatcher: DispatcherSurface = dispatcherSurface

    /**
     * Implemented by any view that uses this presenter.
     */
    lateinit var viewSurface: HeaderViewSurface

    /**
     * Describes the view for the header of the trip planner screen.
     */
    interface HeaderViewSurface {
        fun setOriginPlaceholder()
        fun setDestinationPlaceholder()
        /**
         * colorRes is a color resource ID that the view resolves. accessibilityText becomes the
         * content description.
         */
        fun setOriginText(colorRes: Int, text: String, accessibilityText: String)
        fun setDestinationText(colorRes: Int, text: String, accessibilityText: String)
        fun setOriginImage(@DrawableRes iconResId: Int)
        fun setDestinationImage(@DrawableRes iconResId: Int)
    }
}
