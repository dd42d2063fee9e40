/*
 * Hosts the trip planner screen and serves as the view that TripPlannerPresenter drives.
 * injectDependencies builds one TripPlannerComponent lazily. onCreateView binds the layout.
 * onViewCreated then injects the header view, wires the departing controls, the location, close,
 * swap and save buttons and the mode tabs, adds the results fragment once and draws both
 * endpoints. The trip state (endpoints, travel time, selected tab and public transport options)
 * lives in stateHolder, and both the click handlers and the presenter callbacks read it or replace
 * it with copies. Mode results reach the child TripSearchResultsFragment only for the selected
 * tab. Most view callbacks go through the nullable binding or view, so after onDestroyView they do
 * nothing.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.galretor.internal.ListUpdateAction
import app.binding.TripPlannerHeaderBinding
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import app.di8.StabilityMarkerE
import app.base.BaseFragment
import app.navigation.AndroidResourceProvider
import app.navigation.FragmentTaskDispatcher
import app.savetrip.button.ButtonStateSet
import app.newtrip.injection.BooleanCallback
import app.newtrip.injection.DepartureTimeClickListener
import app.newtrip.injection.SearchResultCallback
import app.newtrip.injection.TripPlannerStateHolder
import app.newtrip.listeners.DepartingValue
import app.search.ui.SearchActivityContract
import app.tripplanner.fares.TripSearchResultsFragment
import app.tripplanner.fares.TripSummaryState
import app.viewmodel.ViewModelFactory
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.models.ParcelableTransportMode
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingButton
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.modetabs.TripPlannerModeTabsView
import journey.JourneyMode
import trip.query.toSaveTripQuery
import mvp.Presenter
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

/** Called with true for the origin field and false for the destination field. */
typealias LocationClickFunction = (Boolean) -> Unit

/** Closes the planner. */
typealias CloseFunction = () -> Unit

/**
 * The trip planner screen: origin and destination, departing time, journey mode tabs and the
 * search results below them. Hosted by TripPlannerOverlayActivity and by the TRIP_PLANNER tab.
 */
class TripPlannerFragment : BaseFragment(), TripPlannerPresenter.TripPlannerView {

    /**
     * Filled by injectDependencies; getBasePresenter hands it to the base class.
     */
    @Inject
    lateinit var presenter: TripPlannerPresenter

    /**
     * Backs defaultViewModelProviderFactory, so it must be injected before any view model is
     * requested from this fragment or its children.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: TripPlannerHeaderBinding? = null

    /** The planner state lives here so that it outlives the presenter's injection. */
    val stateHolder = TripPlannerStateHolder()

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first used when
     * showTripPoint draws a location.
     */
    private val resourcesSurface by lazy { AndroidResourceProvider(requireContext()) }

    /**
     * Built once per fragment, on the first inject, from the hosting activity and the application
     * component.
     */
    private val componentLazy = lazy {
        // isLocationEnabled is sampled once, when the component is built, so a permission granted
        // later does not change what TripPlannerUiParams received. requireBaseActivity and
        // requireActivity mean the fragment must be attached when value is first read.
        TripPlannerComponent(
            ActivityComponents(requireBaseActivity()),
            TripPlannerUiParams(this, isLocationEnabled(), stateHolder),
            FragmentHolder(this),
            StabilityMarkerE(),
            (requireActivity().application as App).appComponent
        )
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is created; results go to SearchResultCallback with this fragment.
     */
    private val searchLauncher: ActivityResultLauncher<SearchContract.Companion.Input> =
        registerForActivityResult(SearchActivityContract(), SearchResultCallback(this))

    /** Opens the location search for one end of the trip. */
    val locationClickFunction: LocationClickFunction = { isOrigin ->
        val state = stateHolder.state.value
        val otherEndpoint = if (isOrigin) state.endpointDestination else state.endpointOrigin
        searchLauncher.launch(SearchContract.Companion.Input(isOrigin, otherEndpoint))
    }

    /** Finishes the hosting overlay without a result; in a tab there is nothing to close. */
    val closeFunction: CloseFunction = {
        (activity as? BooleanCallback)?.onToggle(false)
    }

    override fun injectDependencies() {
        // Every call reuses the same component, because componentLazy builds it only on the first
        // read.
        componentLazy.value.injectTripPlanner(this)
    }

    override fun getBasePresenter(): Presenter {
        return presenter
    }

    /** The child results fragment takes its TripSummaryViewModel from this fragment. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    /**
     * Inflates the layout and binds the root plus seven child views by id, so every binding field
     * is non-null for as long as binding itself is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_trip_planner, container, false)
        // Fails at inflation with the id's resource name. For example, a layout without
        // trip_planner_footer throws here rather than later on first use.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        binding = TripPlannerHeaderBinding(
            root as ConstraintLayout,
            requireView<ConstraintLayout>(R.id.trip_planner_content),
            requireView<DepartingTimePicker>(R.id.trip_planner_departing_time_picker),
            requireView<DepartingButton>(R.id.trip_planner_departing_button),
            requireView<ConstraintLayout>(R.id.trip_planner_footer),
            requireView<Button>(R.id.trip_planner_search_button),
            requireView<TripPlannerHeaderView>(R.id.trip_planner_header),
            requireView<TripPlannerModeTabsView>(R.id.trip_planner_mode_tabs)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe to unwrap: onCreateView has just assigned binding.
        val binding = binding!!
        // The same component that injected the fragment also injects the header view and is handed
        // to the departing button and picker.
        val component = componentLazy.value
        component.injectHeaderView(binding.tripPlannerHeaderView)
        // Points the header presenter back at its own view once injection has supplied the
        // presenter.
        binding.tripPlannerHeaderView.presenter.viewSurface = binding.tripPlannerHeaderView
        binding.departingButton.component = component
        binding.departingTimePicker.component = component
        binding.departingTimePicker.callback = { value -> onDepartingValueSelected(value) }
        binding.departingButton.setOnClickListener(DepartureTimeClickListener(this))

        val header = binding.tripPlannerHeaderView.binding
        // The origin button passes true and the destination button passes false, matching
        // LocationClickFunction.
        header.tripplannerHeaderOriginBtn.setOnClickListener { locationClickFunction(true) }
        header.tripplannerHeaderDestinationBtn.setOnClickListener { locationClickFunction(false) }
        header.closeButton.setOnClickListener { closeFunction() }
        // Swap: the header animates the two fields trading places, then the points are handed back swapped.
        header.backButton.setOnClickListener(ListUpdateAction(binding.tripPlannerHeaderView, 1)::invoke)
        // Runs when the swap animation ends. state is read once before both calls, so the second
        // call still gets the old origin even if the first call changes the state. Example: origin
        // A and destination B gives updateTripPoint with origin B, then with destination A; only
        // the second call passes true last.
        binding.tripPlannerHeaderView.animationEndCallback = {
            val state = stateHolder.state.value
            presenter.updateTripPoint(false, true, state.endpointDestination, false)
            presenter.updateTripPoint(false, false, state.endpointOrigin, true)
        }
        // The save button gets its presenter as the departure board's header does; the query is the planner's.
        val saveTripBuilder = component.builder()
        saveTripBuilder.presenter = ButtonStateSet()
        saveTripBuilder.dependencies = FragmentTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        // The lambda reads stateHolder when it is invoked, not when it is set up, so the save
        // query always reflects the current endpoints.
        saveTripBuilder.onCancel = { stateHolder.state.value.toSearchQuery().toSaveTripQuery() }
        saveTripBuilder.onConfirm = { _, _ -> }
        saveTripBuilder.setButton(header.saveTripButton)
        // Every builder setter runs before build(), and the result injects the same saveTripButton
        // that setButton received.
        saveTripBuilder.build().inject(header.saveTripButton)
        // The presenter applies the mode first; the list then switches to that mode's stored
        // results.
        binding.modeTabsView.tabSelectionCallback = { mode ->
            presenter.applyMode(mode)
            showModeResults(mode)
        }
        // The search button only resets the search processor; anything after that is left to the
        // presenter.
        binding.searchButton.setOnClickListener { presenter.tripSearchProcessor.reset() }

        // Adds the results fragment only when none exists. After recreation the fragment manager
        // has restored it, and another replace would swap it for a fresh one.
        if (childFragmentManager.findFragmentById(R.id.trip_planner_results_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.trip_planner_results_container, TripSearchResultsFragment())
                .commit()
        }

        // stateHolder is a fragment field, so it survives view destruction; endpoints chosen
        // earlier are drawn again when the view is rebuilt.
        val state = stateHolder.state.value
        showTripPoint(state.endpointOrigin, true)
        showTripPoint(state.endpointDestination, false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // binding is cleared after super, so later callbacks see null and skip their view work.
        super.onDestroyView()
        binding = null
    }

    /**
     * The button shows the choice. travelTime takes the value's time, or null when it has none.
     * isLeaving is true only for LEAVE. Accessibility for the views behind the picker is restored
     * last.
     */
    private fun onDepartingValueSelected(value: DepartingValue) {
        binding?.departingButton?.value = value
        stateHolder.state.value = stateHolder.state.value.copy(
            travelTime = value.time?.toDate(),
            isLeaving = value.type == app.newtrip.listeners.TravelDirection.LEAVE
        )
        AccessibilityHider(this).restore()
    }

    /** The list shows the chosen tab's last results; a trip not yet searched in that mode is searched. */
    private fun showModeResults(mode: JourneyMode) {
        // Example: choosing CYCLE renders search.cycleState at once, stale or empty as it may be.
        // refresh(false) then runs only if the current state isSearchable().
        val search = presenter.tripSearchProcessor
        renderResults(
            when (mode) {
                JourneyMode.PUBLIC_TRANSPORT -> search.publicTransportState
                JourneyMode.CYCLE -> search.cycleState
                JourneyMode.WALK -> search.walkState
                JourneyMode.DRIVE -> search.driveState
            }
        )
        if (stateHolder.state.value.isSearchable()) search.refresh(false)
    }

    private fun isLocationEnabled(): Boolean {
        // True only when fine location is granted; coarse location alone counts as false.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    // region TripPlannerView

    override fun hideKeyboard() {
        // Nothing happens before the view exists or after it is destroyed.
        val view = view ?: return
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun setSwapVisible(visible: Boolean) {
        // backButton is the swap control wired in onViewCreated. GONE also frees the space it
        // takes in the header.
        binding?.tripPlannerHeaderView?.binding?.backButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showModeOptions(mode: JourneyMode) {
        // Only makes the tabs visible; the chosen mode is applied through configureTab and
        // applyMode elsewhere.
        binding?.modeTabsView?.visibility = View.VISIBLE
    }

    override fun clearRouteResults() {
        // INVISIBLE keeps the container's space, so the footer and header do not shift while
        // results are cleared.
        resultsContainer()?.visibility = View.INVISIBLE
    }

    override fun showWalkMode() {
        showResults()
    }

    override fun showCycleMode() {
        showResults()
    }

    override fun showResults() {
        // Many view callbacks end here. It changes only the visibility, never the rendered
        // content.
        resultsContainer()?.visibility = View.VISIBLE
    }

    override fun showDestinationSuggestions(state: TripSummaryState) {
        showModeState(JourneyMode.WALK, state)
    }

    override fun showOriginSuggestions(state: TripSummaryState) {
        showModeState(JourneyMode.DRIVE, state)
    }

    override fun showRouteResults() {
        showResults()
    }

    // Each mode's results (and their idle and refresh states) go to the results list: public transport here,
    // cycle through showStopPicker, walk through showDestinationSuggestions and drive through showOriginSuggestions.
    override fun showStopSearch(state: TripSummaryState) {
        showModeState(JourneyMode.PUBLIC_TRANSPORT, state)
    }

    /** The list is the chosen tab's: another mode's late answer waits in the presenter until its tab is chosen. */
    private fun showModeState(mode: JourneyMode, state: TripSummaryState) {
        // Example: a DRIVE answer that arrives while WALK is selected is not rendered;
        // showModeResults draws driveState once DRIVE is chosen.
        if (stateHolder.state.value.selectedModeTab == mode) renderResults(state)
    }

    private fun renderResults(state: TripSummaryState) {
        (childFragmentManager.findFragmentById(R.id.trip_planner_results_container) as? TripSearchResultsFragment)?.renderState(state)
        showResults()
    }

    override fun showStopPicker(state: TripSummaryState) {
        showModeState(JourneyMode.CYCLE, state)
    }

    // A mode's journey time comes with every answer that carries durations: it labels that mode's tab and
    // leaves the chosen tab as it is.
    override fun navigateToModeDetails(mode: JourneyMode, origin: String, destination: String) {
        // Only the mode is used; origin and destination are ignored here.
        highlightMode(mode)
    }

    override fun showNoRoutes() {
        resultsContainer()?.visibility = View.VISIBLE
    }

    override fun setModeSelectorEnabled(enabled: Boolean) {
        binding?.departingButton?.isEnabled = enabled
    }

    override fun highlightMode(mode: JourneyMode) {
        binding?.modeTabsView?.configureTab(mode)
    }

    override fun showPublicTransportTab() {
        showResults()
    }

    override fun showPublicTransportUi() {
        binding?.departingButton?.visibility = View.VISIBLE
        showResults()
    }

    override fun setPublicTransportOptionsEnabled(enabled: Boolean) {
        binding?.tripPlannerHeaderView?.binding?.saveTripButton?.isActivated = enabled
    }

    override fun showError() {
        resultsContainer()?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        setLoadingVisible(true)
    }

    override fun setLoadingVisible(visible: Boolean) {
        // The search button is disabled while loading and enabled again when loading ends.
        binding?.searchButton?.isEnabled = !visible
    }

    override fun showTripPoint(tripPoint: TripPoint, isOrigin: Boolean) {
        // Returns early once the view is gone.
        val headerView = binding?.tripPlannerHeaderView ?: return
        val location = tripPoint.tripPointLocation
        // A placeholder shows the field's empty prompt and sets no icon.
        if (location is TripPoint.TripPointLocation.Placeholder) {
            headerView.setLocationPlaceholder(isOrigin)
            return
        }
        // Visible text and accessibility text are taken separately, so screen readers can hear a
        // different wording.
        val text = location.getText(isOrigin, resourcesSurface)
        val accessibilityText = location.getAccessibilityText(isOrigin, resourcesSurface)
        if (isOrigin) {
            headerView.setOriginText(R.color.fields_text, text, accessibilityText)
            headerView.setOriginImage(location.iconResId)
        } else {
            headerView.setDestinationText(R.color.fields_text, text, accessibilityText)
            headerView.setDestinationImage(location.iconResId)
        }
    }

    override fun updateTripPointView(tripPoint: TripPoint, isOrigin: Boolean) {
        showTripPoint(tripPoint, isOrigin)
        // After each endpoint is redrawn, the save button checks its saved state again against the
        // new trip.
        binding?.tripPlannerHeaderView?.binding?.saveTripButton?.refreshSavedState(false)
    }

    override fun showPrompt(locationPromptType: DepartingValue) {
        binding?.departingButton?.value = locationPromptType
    }

    override fun dismissPrompt() {
        binding?.departingTimePicker?.hideAnimated()
    }

    override fun refreshTripPlanner() {
        // Redraws both endpoints from the shared state without calling the presenter.
        val state = stateHolder.state.value
        showTripPoint(state.endpointOrigin, true)
        showTripPoint(state.endpointDestination, false)
    }

    /**
     * Named endpoints from the launch arguments are resolved by the presenter. Otherwise the
     * given trip points are filled in directly.
     */
    override fun requestInitialTrip() {
        // Without arguments, the state is left untouched.
        val arguments = arguments ?: return
        val originName = arguments.getString(BUNDLE_ORIGIN_NAME_KEY)
        val destinationName = arguments.getString(BUNDLE_DESTINATION_NAME_KEY)
        val modes = arguments.getParcelableArrayList<ParcelableTransportMode>(BUNDLE_ENABLED_PT_MODES_KEY)
            ?.map { it.transportMode }
        // A depart time is applied before either branch below, so it holds for named and parcelled
        // trips alike.
        val departTime = arguments.getSerializable(BUNDLE_DEPART_TIME_KEY) as? Date
        if (departTime != null) {
            stateHolder.state.value = stateHolder.state.value.copy(travelTime = departTime)
        }
        // Both names must be non-empty. With only one name, the code falls through to the
        // parcelled trip points.
        if (!originName.isNullOrEmpty() && !destinationName.isNullOrEmpty()) {
            // modes may be null here when no list was passed.
            presenter.loadInitialTrip(originName, destinationName, modes)
            return
        }
        val origin = arguments.getParcelable<TripPoint>(BUNDLE_ORIGIN_KEY)
        val destination = arguments.getParcelable<TripPoint>(BUNDLE_DESTINATION_KEY)
        // Only this branch turns the enabled modes into options state; with a null list the
        // current options stay.
        if (modes != null) {
            stateHolder.state.value = stateHolder.state.value.copy(
                publicTransportOptionsState = presenter.buildPublicTransportOptions(modes)
            )
        }
        if (origin != null) {
            // The last argument is true for the origin only when no destination follows, so
            // exactly one update passes true. Origin only gives (origin, true). Both give (origin,
            // false), then (destination, true).
            presenter.updateTripPoint(false, true, origin, destination == null)
        }
        if (destination != null) {
            presenter.updateTripPoint(false, false, destination, true)
        }
    }

    override fun requestLocationPermission() {
        // Uses the platform permission dialog; the result comes back with
        // LOCATION_PERMISSION_REQUEST_CODE.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
    }

    override fun hasLocationPermission(): Boolean {
        return isLocationEnabled()
    }

    // endregion

    private fun resultsContainer(): View? {
        // Null before the view exists and after it is destroyed.
        return view?.findViewById(R.id.trip_planner_results_container)
    }

    /**
     * While the departing time picker is open, the views behind it are hidden from accessibility
     * services; restore() makes them reachable again.
     */
    class AccessibilityHider(private val owner: TripPlannerFragment) : () -> Unit {
        override fun invoke() {
            // Hides the views and all their children from accessibility services while the picker
            // is open.
            setImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        }

        fun restore() {
            // AUTO hands the decision back to the platform.
            setImportance(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }

        private fun setImportance(importance: Int) {
            // Does nothing once the view is destroyed. The content, the footer and the results
            // container always get the same value.
            val binding = owner.binding ?: return
            binding.contentLayout.importantForAccessibility = importance
            binding.footerLayout.importantForAccessibility = importance
            owner.resultsContainer()?.importantForAccessibility = importance
        }
    }

    companion object Factory {
        const val BUNDLE_ORIGIN_KEY = "BUNDLE_ORIGIN_KEY"
        const val BUNDLE_DESTINATION_KEY = "BUNDLE_DESTINATION_KEY"
        const val BUNDLE_ORIGIN_NAME_KEY = "BUNDLE_ORIGIN_NAME_KEY"
        const val BUNDLE_DESTINATION_NAME_KEY = "BUNDLE_DESTINATION_NAME_KEY"
        const val BUNDLE_DEPART_TIME_KEY = "BUNDLE_DEPART_TIME_KEY"
        const val BUNDLE_SHOULD_SHOW_SAVE_KEY = "BUNDLE_SHOULD_SHOW_SAVE_KEY"
        const val BUNDLE_ENABLED_PT_MODES_KEY = "BUNDLE_ENABLED_PT_MODES_KEY"
        const val BUNDLE_SHOW_CLOSE_AS_BACK_KEY = "BUNDLE_SHOW_CLOSE_AS_BACK_KEY"
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001

        /**
         * Any argument may be null or false; a null list keeps the default enabled modes.
         */
        fun newInstance(
            origin: TripPoint?,
            destination: TripPoint?,
            shouldShowSavePrompt: Boolean,
            ptEnableTransportModes: List<TransportMode>?,
            showCloseAsBack: Boolean
        ): TripPlannerFragment {
            // Origin and destination are stored even when null. The modes key is written only for
            // a non-null list, so a null list reads back as null in requestInitialTrip.
            return TripPlannerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BUNDLE_ORIGIN_KEY, origin)
                    putParcelable(BUNDLE_DESTINATION_KEY, destination)
                    putBoolean(BUNDLE_SHOULD_SHOW_SAVE_KEY, shouldShowSavePrompt)
                    if (ptEnableTransportModes != null) {
                        putParcelableArrayList(
                            BUNDLE_ENABLED_PT_MODES_KEY,
                            ArrayList(ptEnableTransportModes.map { ParcelableTransportMode(it) })
                        )
                    }
                    putBoolean(BUNDLE_SHOW_CLOSE_AS_BACK_KEY, showCloseAsBack)
                }
            }
        }
    }
}
