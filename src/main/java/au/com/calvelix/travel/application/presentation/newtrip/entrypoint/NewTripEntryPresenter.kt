/*
 * Drives the new-trip entry panel. Assigning state makes the view expand or collapse, with or
 * without animation, and then sets the matching header text. A fixed list of four transport-mode
 * cards starts with only the bus card open; the companion helper replaces cards in place and
 * republishes the list to the view. viewSurface is lateinit, and the state setter,
 * updateHeaderLabel and the helper all use it, so it must be assigned before any of them runs. The
 * initial State() is stored without running the setter.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

import au.com.calvelix.travel.application.domain.models.TransportMode
import app.ui.AppComponents as DefaultDispatcherSurface
import disposables.CompositeDisposable as DisposableContainer
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import app.newtrip.tasks.TripRepositoryFacade
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter.ModeCard
import javax.inject.Inject

class NewTripEntryPresenter @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val newTripUseCaseFactory: TripRepositoryFacade,
    dispatcherSurface: DefaultDispatcherSurface
) {

    val dispatcherSurface: DefaultDispatcherSurface = dispatcherSurface
    val modeState = DisposableContainer()
    var state: State = State()
        set(value) {
            field = value
            // Expanded state selects the first header string and collapsed the second; animateView
            // only chooses between the animated and the instant view call.
            var shouldUseAnimation = value.isExpanded
            if (shouldUseAnimation) {
                if (value.animateView) {
                    viewSurface.animateExpand()
                } else {
                    viewSurface.expand()
                }
                updateHeaderLabel(shouldUseAnimation)
            } else {
                if (value.animateView) {
                    viewSurface.animateCollapse()
                } else {
                    viewSurface.collapse()
                }
                updateHeaderLabel(shouldUseAnimation)
            }
        }
    val transportModes = mutableListOf(
        ModeCard(setOf(TransportMode.METRO, TransportMode.TRAIN)),
        ModeCard(setOf(TransportMode.BUS), isExpanded = true),
        ModeCard(setOf(TransportMode.FERRY)),
        ModeCard(setOf(TransportMode.LIGHT_RAIL))
    )
    lateinit var viewSurface: EntryView

    fun updateHeaderLabel(isMovable: Boolean) {
        // true gives new_trip_entry_header_text and false gives the update-header variant; the !!
        // throws if the provider returns null.
        val headerText = if (isMovable) resourcesSurface.getString(R.string.new_trip_entry_header_text) else resourcesSurface.getString(R.string.new_trip_entry_header_text_update_header_label)
        viewSurface.setHeaderText(headerText!!)
    }

    data class State(
        val isExpanded: Boolean = false,
        val animateView: Boolean = false,
        val transportModeHeight: Int = 0
    )
    interface EntryView {
        fun reset()
        fun collapse()
        fun setHeaderText(text: String)
        fun animateCollapse()
        fun animateExpand()
        fun expand()
        fun hide()
        fun setTransportModes(modes: List<ModeCard>)
        fun setHeightPicker(handler: TransportHeightChangeHandler)
    }

    companion object {
        @JvmStatic
        fun updateTransportModeExpanded(presenter: NewTripEntryPresenter, selectedMode: TransportMode, isExpanded: Boolean) {
            presenter.run {
                // Matches the first card whose set contains the mode, so METRO and TRAIN toggle
                // the same card. A mode with no card changes nothing, and the view is not updated.
                transportModes.find { it.modes.contains(selectedMode) }?.let {
                    // The card is replaced by a copy instead of being mutated, so its other fields
                    // keep their values.
                    transportModes[transportModes.indexOf(it)] = it.copy(isExpanded = isExpanded)
                    viewSurface.setTransportModes(transportModes)
                }
            }
        }
    }
}
