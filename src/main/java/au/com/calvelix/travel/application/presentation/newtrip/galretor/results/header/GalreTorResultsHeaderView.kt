/*
 * Renders a trip results header: from and to endpoint fields, a transport-mode icon, an optional
 * line summary and a save-trip button. Taps become presenter actions or launch stop-selection
 * screens. The view implements the presenter's HeaderView, so the presenter pushes text, hints,
 * icons and visibility back through these overrides. Shared state lives in the presenter's
 * stateHolder: the swap button writes config and infoResults. While attached, the view registers
 * header callbacks on both, keyed by the presenter's simple class name, and removes them on
 * detach.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.from.BusRouteStopSelectFromActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.to.BusRouteStopSelectToActivity
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.BusStopSearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import app.binding.RouteDetailsBinding
import L3.HeaderResultsCallback
import L3.HeaderSelectionCallback
import app.domain.galretor.toBusStop
import app.format.spaceBetweenChars
import app.functional.hide
import app.functional.setAccessibilityLabel
import app.functional.setOnSafeClickListener
import app.functional.show
import app.ui.ResourceProvider
import javax.inject.Inject

class GalreTorResultsHeaderView : ConstraintLayout,
    GalreTorHeaderPresenter.HeaderView {

    /**
     * Injected after construction; the click handlers read it lazily, so it must be set before any
     * tap or attach, or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: GalreTorHeaderPresenter

    /**
     * Used only for the line accessibility text in showLineInfo; every other string here comes
     * from the view's own resources or context.
     */
    @Inject
    lateinit var resourcesSurface: ResourceProvider

    val binding: RouteDetailsBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attaches the header layout only when this view carries the header id
        val container = findViewById<ViewGroup>(R.id.galreTorResultsHeader)
        // When no container is found, the layout is inflated with a null parent and attachToParent
        // false, so its root is not added to any view group here.
        binding = RouteDetailsBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            container,
            container != null
        )
        binding.apply {
            galreTorResultsHeaderCloseIb.setOnSafeClickListener {
                presenter.onCloseClicked()
            }
            galreTorResultsHeaderSwapEndpointsIb.setOnSafeClickListener {
                // Steps run in a fixed order: log the reverse-trip event, clear the repository,
                // reset infoResults to an empty GalreTorInfoResults, and only then write the
                // swapped config. No stored results from the old direction remain when the new
                // trip is set. For example, a trip from A to B becomes one from B to A.
                val tag = presenter.getState().transportModes.analyticsTag()
                presenter.analytics.logDepbReverseTrip(tag)
                presenter.infoUseCaseFactory.galreTorRepository.clear()
                val stateHolder = presenter.stateHolder
                stateHolder.infoResults.value = GalreTorInfoResults()
                // Swap the from and to stops, keeping the rest of the search
                stateHolder.config.value =
                    presenter.getState().copy(
                        fromLocation = presenter.getState().toLocation,
                        toLocation = presenter.getState().fromLocation
                    )
            }
            baseRouteLayoutFrom.apply {
                setOnSafeClickListener {
                    val searchType = presenter.getState().searchType
                    val navigator = presenter.router
                    // Chooses the from-stop screen by search type; a Route search with a null
                    // busRoute makes the tap do nothing.
                    when (searchType) {
                        is SearchType.BusSearchType.Route -> {
                            val busRoute = searchType.busRoute
                            if (busRoute != null) {
                                BusRouteStopSelectFromActivity.Launcher.start(
                                    navigator.activity,
                                    BusSearchState.Origin.EditTrip,
                                    busRoute,
                                    true
                                )
                            }
                        }
                        SearchType.BusSearchType.Stop -> navigator.startBusSearch(
                            BusSearchState.Origin.EditTrip,
                            SearchType.BusSearchType.Stop,
                            null
                        )
                        // If launcher or its getLauncher() is null, nothing opens. The only
                        // difference from the matching call in the to handler is the flag, true
                        // here and false there.
                        SearchType.NonBus -> presenter.launcher?.getLauncher()?.let {
                            navigator.launchStopSearch(it, true)
                        }
                    }
                }
                setAccessibilityLabel(resources.getString(R.string.continuous_screen_reader_text_from_endpoint))
            }
            baseRouteLayoutTo.apply {
                setOnSafeClickListener {
                    val state = presenter.getState()
                    val searchType = state.searchType
                    val navigator = presenter.router
                    val fromStop = state.fromLocation
                    when (searchType) {
                        is SearchType.BusSearchType.Route -> {
                            val busRoute = searchType.busRoute
                            // Picking a destination needs a known origin, so for Route and Stop
                            // searches a tap does nothing while fromLocation is null.
                            if (busRoute != null && fromStop != null) {
                                BusRouteStopSelectToActivity.start(
                                    navigator.activity,
                                    BusSearchState.Origin.EditTrip,
                                    busRoute,
                                    fromStop.toBusStop(),
                                    true
                                )
                            }
                        }
                        SearchType.BusSearchType.Stop -> if (fromStop != null) {
                            val origin = BusSearchState.Origin.EditTrip
                            val fromBusStop = fromStop.toBusStop()
                            val activity = navigator.activity
                            // Builds the intent by hand with string extra keys. The result comes
                            // back to navigator.activity under request code 877, so the handler
                            // there must use the same code and keys.
                            val intent = Intent(activity, BusStopSearchActivity::class.java)
                            intent.putExtra("BUS_SEARCH_FROM_BUS_STOP_EXTRA", fromBusStop)
                            intent.putExtra("BUS_SEARCH_ORIGIN_EXTRA", origin)
                            activity.startActivityForResult(intent, 877)
                        }
                        SearchType.NonBus -> presenter.launcher?.getLauncher()?.let {
                            navigator.launchStopSearch(it, false)
                        }
                    }
                }
                setAccessibilityLabel(resources.getString(R.string.continuous_screen_reader_text_to_endpoint))
            }
        }
    }

    override fun setTransportModeIcons(
        @DrawableRes resourceId: Int,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginRight: Int
    ) {
        binding.apply {
            iconImage.setImageResource(resourceId)
            // The params are FrameLayout.LayoutParams, which suit iconImage only inside a
            // FrameLayout; top and bottom margins are always zero.
            iconImage.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                setMargins(marginLeft, 0, marginRight, 0)
            }
        }
    }

    /**
     * Text and contentDescription are set together, so screen readers announce the stop through
     * the from_stop_description string rather than the raw text.
     */
    override fun setFromEndpoint(endpoint: String) {
        with(binding.baseRouteLayoutFrom) {
            text = endpoint
            contentDescription = resources.getString(R.string.from_stop_description, endpoint)
        }
    }

    override fun setToEndpoint(endpoint: String) {
        with(binding.baseRouteLayoutTo) {
            text = endpoint
            contentDescription = resources.getString(R.string.to_stop_description, endpoint)
        }
    }

    /**
     * Sets only the hint and description, not the text, so the hint appears only while the field's
     * text is empty.
     */
    override fun showFromEndpointError(hintText: String, accessibilityHintText: String) {
        with(binding.baseRouteLayoutFrom) {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    override fun showToEndpointError(hintText: String, accessibilityHintText: String) {
        with(binding.baseRouteLayoutTo) {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    override fun showIncompleteError() {
        binding.saveTripButton.presenter.showConfirmDialog()
    }

    /**
     * Completeness is read from the save button: true when its current label equals the label of
     * stateSet.trueFalse.
     */
    override fun isRouteComplete(): Boolean {
        val saveTripPresenter = binding.saveTripButton.presenter
        return saveTripPresenter.buttonState.text == saveTripPresenter.stateSet.trueFalse.text
    }

    /**
     * Hides only the swap button; the endpoint texts stay as they are. dismissDialog is its
     * counterpart and shows the button again.
     */
    override fun clearEndpoints() {
        binding.galreTorResultsHeaderSwapEndpointsIb.hide()
    }

    /**
     * Hides the change-line container; showLineInfo is the only method here that shows it again.
     */
    override fun showDefaultLine() {
        binding.galreTorResultsHeaderChangeLineContainer.hide()
    }

    override fun showStops(from: String, to: String) {
        binding.footerLayout.contentDescription =
            context.getString(R.string.stops_description, from, to)
    }

    override fun showLineInfo(
        lineMode: TransportMode,
        lineName: String,
        lineDesc: String,
        lineId: String?,
        changeLineClickListener: () -> Unit
    ) {
        binding.apply {
            // The third argument to applyRouteColors is always null here.
            galreTorResultsHeaderChangeLineNumber.applyRouteColors(lineMode, lineId, null, lineName)
            titleText.text = lineDesc
            actionButton.setOnSafeClickListener { changeLineClickListener() }
            // lineName passes through spaceBetweenChars before it goes into the accessibility
            // string, followed by lineDesc.
            actionButton.contentDescription =
                resourcesSurface.getString(
                    R.string.transport_line_accessibility,
                    lineName.spaceBetweenChars(),
                    lineDesc
                )
            galreTorResultsHeaderChangeLineContainer.show()
        }
    }

    override fun dismissDialog() {
        binding.galreTorResultsHeaderSwapEndpointsIb.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in edit mode, the layout preview, where nothing has been injected.
        if (!isInEditMode) {
            // Steps run in order: refresh the header, update the save button, set swap-button
            // visibility, show the bus route, and then register the callbacks, so the callbacks
            // only fire after the first render.
            presenter.apply {
                refreshHeader()
                updateSaveTripButton()
                // Swapping endpoints is not offered for a single bus trip
                if (getState().transportModes.isSingleBus()) {
                    viewSurface.clearEndpoints()
                } else {
                    viewSurface.dismissDialog()
                }
                showBusRoute()
                // The key is the presenter's simple class name, so a second attached header
                // overwrites these callbacks. Detaching either header removes the shared key.
                stateHolder.config.listeners[GalreTorHeaderPresenter::class.java.simpleName] =
                    HeaderSelectionCallback(header = this)
                stateHolder.infoResults.listeners[GalreTorHeaderPresenter::class.java.simpleName] =
                    HeaderResultsCallback(header = this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            with(presenter) {
                // Removes the same two keys added on attach, so the stateHolder no longer calls
                // back into this view after it leaves the window.
                stateHolder.config.listeners.remove(GalreTorHeaderPresenter::class.java.simpleName)
                stateHolder.infoResults.listeners.remove(GalreTorHeaderPresenter::class.java.simpleName)
            }
        }
    }

    /**
     * isDisabled is passed through to the save button unchanged.
     */
    override fun refreshSaveTripButton(isDisabled: Boolean) {
        binding.saveTripButton.refreshSavedState(isDisabled)
    }

    /**
     * Shows or hides the generic error line in the header footer.
     */
    fun setErrorVisible(visible: Boolean) {
        // The generic error text is reapplied every time the footer is shown; hiding leaves the
        // old text in place.
        binding.footerText.apply {
            if (visible) {
                text = resources.getString(R.string.error_generic)
                show()
            } else {
                hide()
            }
        }
    }
}
