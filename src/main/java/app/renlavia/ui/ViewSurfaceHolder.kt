package app.renlavia.ui

/**
 * Wraps the trip point view so the fragment can hand itself to RenlaViaComponent as that view.
 */
class ViewSurfaceHolder(
    val viewSurface: TripPointPresenter.TripPointView
)
