package app.schedule.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.TrackingListBinding
import app.callbacks.lorvario.ActionRunnable
import app.ui.ResourceProvider
import app.ui.compose.QuestionField
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.datetime.TimeFormatter
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import app.syvovel.DisclosureType
import app.syvovel.LocationProminentDisclosureContract
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Input as DisclosureInput
import app.ui.ResourceProvider as SummaryResources
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The trip summary sheet of the trip details screen: a bottom sheet over the map with the tracking
 * button and the trip's summary list. Its presenter and resources are set by
 * TripPlannerSubcomponent.inject; once laid out, ActionRunnable (kind 1) sets the sheet up and
 * TripDetailsRunnable (kind 0) keeps the activity's map buttons and map padding above it.
 */
class TripDetailsMapFragment : Fragment(), TripSummaryPresenter.TripSummaryView {

    @get:JvmName("presenterValue")
    lateinit var presenter: TripSummaryPresenter

    lateinit var resourcesSurface: ResourceProvider

    lateinit var binding: TrackingListBinding

    /** Set by ActionRunnable once the sheet's behaviour is configured. */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    val tripDetailsActivity: TripDetailsActivity?
        get() = activity as? TripDetailsActivity

    val isActiveJourney: Boolean
        get() = tripDetailsActivity?.isActiveJourney == true

    /** Collapsed height of the sheet, read once resources are injected. */
    val peekHeightLazy: Lazy<Float> = lazy { resourcesSurface.getDimension(R.dimen.trip_details_sheet_peek_height) }

    fun getPresenter(): TripSummaryPresenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_trip_details_map, container, false) as CoordinatorLayout
        binding = TrackingListBinding(
            root,
            root.findViewById<ConstraintLayout>(R.id.trip_details_sheet)!!,
            root.findViewById<View>(R.id.trip_details_sheet_handle)!!,
            root.findViewById<RecyclerView>(R.id.trip_details_summary_list)!!,
            root.findViewById<LinearLayout>(R.id.trip_details_sheet_content)!!,
            root.findViewById<FrameLayout>(R.id.trip_details_tracking_container)!!,
            root.findViewById<TrackingButton>(R.id.trip_details_tracking_button)!!,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectComponent()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = summaryAdapter
        summaryAdapter.onZeroEmissionsInfoClicked = QuestionField(this, 2)
        binding.constraintLayout.post(ActionRunnable(this, 1))
        tripDetailsActivity?.let { presenter.loadSummary(it.fareCategory) }
    }

    /** The rows of the summary list. */
    val summaryAdapter = SummaryItemsAdapter()

    /** Opens the location disclosure for tracking; an accepted disclosure (2000) goes on to tracking. */
    val disclosureLauncher = registerForActivityResult(LocationProminentDisclosureContract()) { output ->
        if (output.resultCode == 2000) binding.trackingButton.presenter.onEvriNiaResult()
    }

    /** The component that built this sheet's presenter and the tracking button's. */
    var component: TripPlannerSubcomponent? = null

    /**
     * Builds the sheet's presenter and resources, then the tracking button's presenter, from the
     * trip details screen's trip, fare category and map.
     */
    fun injectComponent() {
        val activity = tripDetailsActivity ?: return
        val state = MapSurfaceState(this, activity, activity.trip, activity.fareCategory)
        val subcomponent = TripPlannerComponentImpl(
            ActivityComponents(activity),
            FragmentHolder(this),
            state,
            (activity.application as App).appComponent,
        )
        component = subcomponent
        subcomponent.inject(this)
        binding.trackingButton.component = subcomponent
        binding.trackingButton.presenter.observeTrackingState()
        // Tracking that stops at the disclosure asks for it; with the disclosure accepted, nothing
        // more can be asked here (location is off).
        val tracking = binding.trackingButton.presenter
        tracking.onLocationUnavailable = {
            if (!tracking.evriNiaUseCaseFactory.evriNiaRepository.hasAcceptedDisclosure()) {
                disclosureLauncher.launch(DisclosureInput(DisclosureType.GENERIC))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (::presenter.isInitialized) presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (::presenter.isInitialized) presenter.onResume()
    }

    override fun onDestroyView() {
        if (::presenter.isInitialized) presenter.onDestroy()
        if (component != null) binding.trackingButton.presenter.disposables.clear()
        super.onDestroyView()
    }

    // region TripSummaryView

    private val summaryHeader: TextView?
        get() = view?.findViewById(R.id.trip_details_summary_header)

    private val summaryMessage: TextView?
        get() = view?.findViewById(R.id.trip_details_summary_message)

    override fun showActiveTransport(
        transport: TripSummary.ActiveTransport,
        dateUtils: TimeFormatter,
        resources: SummaryResources,
        mapIcon: Int,
    ) {
        summaryHeader?.apply {
            text = transport.tripTimings
            contentDescription = transport.contentDesc
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (mapIcon != -1) mapIcon else 0, 0, 0, 0)
            visibility = View.VISIBLE
        }
    }

    override fun showPublicTransport(
        transport: TripSummary.PublicTransport,
        dateUtils: TimeFormatter,
        resources: SummaryResources,
    ) {
        summaryHeader?.apply {
            text = transport.tripTimings
            contentDescription = transport.extendedContentDesc
            visibility = View.VISIBLE
        }
    }

    override fun showTravelInCarNotice() {
        showMessage(getString(R.string.trip_details_travel_in_car_notice))
    }

    override fun showError() {
        showMessage(getString(R.string.generic_connection_error_message))
    }

    override fun showMessage(text: String) {
        summaryMessage?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    override fun showEmpty() {
        summaryAdapter.items = emptyList()
    }

    override fun showSummaryItems(items: List<ListItem>) {
        summaryMessage?.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        summaryAdapter.items = items
    }

    override fun hideSummary() {
        binding.recyclerView.visibility = View.GONE
    }

    override fun showBookingSheet(trip: Trip, leg: Trip.Leg) {
        showLegDetails(trip, leg)
    }

    override fun showLoading() {
        summaryMessage?.visibility = View.GONE
    }

    /** Moves the sheet up so the leg's row in the summary list is in view. */
    override fun showLegDetails(trip: Trip, leg: Trip.Leg) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val index = trip.legs.indexOf(leg)
        if (index >= 0) binding.recyclerView.scrollToPosition(index)
    }

    // endregion

    /** Moves the map buttons and the map padding to the sheet's current top edge. */
    fun syncSheetState() {
        binding.constraintLayout.post(TripDetailsRunnable(this, 0))
    }
}
