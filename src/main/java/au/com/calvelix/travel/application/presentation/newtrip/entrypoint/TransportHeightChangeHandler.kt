/*
 * When invoked with a height, stores a collapsed, non-animated State carrying it, whose setter
 * collapses the presenter's view. It then hides the given view and sets the collapsed header.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

class TransportHeightChangeHandler(private val presenter: NewTripEntryPresenter, private val view: NewTripEntryPresenter.EntryView) : (Int) -> Unit {
    override fun invoke(height: Int) {
        presenter.state = NewTripEntryPresenter.State(transportModeHeight = height)
        view.hide()
        presenter.updateHeaderLabel(false)
    }
}
