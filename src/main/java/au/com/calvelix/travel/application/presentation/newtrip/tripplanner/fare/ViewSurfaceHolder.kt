package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare

/**
 * Holds the view surface that is provided to the [FareDisplayView]'s presenter.
 */
class ViewSurfaceHolder(
    val viewSurface: FareScreenComponent.ViewSurface,
)
