/*
 * Shows and edits the public transport trip options: which transport modes are enabled, the fare
 * category, and two switches (non-Opal services and accessible only). setupDependencies builds the
 * presenter by hand, and the presenter is given a view that is built from a holder wrapping this
 * fragment. onCreateView builds the binding from required child views, showLoading attaches click
 * handlers that send user choices to the presenter, and showOptions copies a state onto the
 * widgets. The apply button records analytics and then returns the presenter's state to the
 * calling activity under "EXTRA_OPTIONS_STATE". The toolbar apply item resets the state to the
 * default.
 */
package app.tripplanner.options

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuItemCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.billing.MetroFilterConfig
import app.binding.TripPlannerOptionsBinding
import app.functional.setOnSafeClickListener
import app.functional.setVisibleOrGone
import app.location3.LocationTracker
import app.navigation.FragmentTaskDispatcher
import mvp.Presenter
import app.session.ActionBarHost
import app.tasks.MetroDisabledTask
import l4.IndexSelectionAction
import l4.TransportModeAction
import l4.TripPlannerModeClickListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.TripPlannerOptionsModeElementView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState
import java.util.concurrent.Executor
import javax.inject.Inject
import app.analytics3.AccessibilityAnnouncer
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Screen for user to edit their trip planner public transport options.
 */
class PublicTransportOptionsFragment : BaseFragment(),
    TripPlannerPublicTransportOptionsPresenter.View, ActionBarHost {

    /**
     * Reading this before setupDependencies has assigned the lateinit presenter throws
     * UninitializedPropertyAccessException.
     */
    override val presenterModel: Presenter get() = presenter

    @Inject
    lateinit var presenter: TripPlannerPublicTransportOptionsPresenter

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below throws a
     * NullPointerException if it is called outside that window.
     */
    private var binding: TripPlannerOptionsBinding? = null

    /**
     * Kept so that showError can enable the item later. It stays null until the options menu
     * exists, so an earlier showError does nothing.
     */
    private var applyMenuItem: MenuItem? = null

    // type is -1 for the Opal service switch and -2 for the accessible only switch
    private fun bindSwitch(view: TripPlannerOptionsModeElementView, type: Int) {
        // Only the codes -1 and -2 have a description. Any other code maps to 0, which leads to an
        // empty accessibility string.
        val descriptionRes = when (type) {
            -2 -> R.string.public_transport_options_bind_switch_2
            -1 -> R.string.public_transport_options_bind_switch_1
            else -> 0
        }
        // A resource is looked up only when the id is nonzero, because 0 is not a valid resource
        // id. The result is always a non-null string, so a missing label becomes "".
        val modeAccessibilityString =
            (if (descriptionRes == 0) null else presenter.resources.getString(descriptionRes)) ?: ""
        // The action carries the numeric type code, so presenter.switchSelected receives -1 or -2
        // rather than a mode.
        val clickAction = IndexSelectionAction(presenter::switchSelected, type)
        view.contentDescription = view.buildContentDescription(modeAccessibilityString)
        view.setOnClickListener(TripPlannerModeClickListener(view, clickAction, modeAccessibilityString))
    }

    /**
     * Works like bindSwitch but is keyed by TransportMode. For example, FERRY gets the ferry
     * label, and any mode outside the seven listed gets an empty label.
     */
    private fun bindModeToggle(view: TripPlannerOptionsModeElementView, mode: TransportMode) {
        val descriptionRes = when (mode) {
            TransportMode.METRO -> R.string.public_transport_options_metro
            TransportMode.TRAIN -> R.string.public_transport_options_train
            TransportMode.BUS -> R.string.public_transport_options_bus
            TransportMode.FERRY -> R.string.public_transport_options_ferry
            TransportMode.LIGHT_RAIL -> R.string.public_transport_options_light_rail
            TransportMode.COACH -> R.string.public_transport_options_coach
            TransportMode.BUS_SCHOOL -> R.string.public_transport_options_bus_school
            else -> 0
        }
        val modeAccessibilityString =
            (if (descriptionRes == 0) null else presenter.resources.getString(descriptionRes)) ?: ""
        // The action carries the mode, so presenter.switchSelected is called with the
        // TransportMode of the toggle that was tapped.
        val clickAction = TransportModeAction(presenter::switchSelected, mode)
        view.contentDescription = view.buildContentDescription(modeAccessibilityString)
        view.setOnClickListener(TripPlannerModeClickListener(view, clickAction, modeAccessibilityString))
    }

    override fun setupDependencies() {
        // Casts the host to AppCompatActivity and its application to App. A different host or
        // application class makes this throw ClassCastException.
        val appComponent = ((activity as AppCompatActivity).application as App).appComponent
        val viewSurfaceHolder = ViewSurfaceHolder(this)
        val hostActivity = baseActivity
        ArrayList<String>()
        LocationTracker(hostActivity)
        LinkedHashMap<String, Boolean>()
        LinkedHashMap<String, Boolean>()
        // The ViewSurfaceProvider is wrapped in a DoubleCheck provider and read once. The result
        // is cast to the presenter's View interface, which the presenter is then built with.
        val view = (DoubleCheck.provider(ViewSurfaceProvider(viewSurfaceHolder)) as DoubleCheck<*>).get()
            as TripPlannerPublicTransportOptionsPresenter.View
        val navigator = appComponent.navigator()
        val analytics = appComponent.analytics()
        Preconditions.checkNotNull(analytics)
        // The serial executor runs the dispatcher's tasks one at a time, in the order they are
        // submitted.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = FragmentTaskDispatcher(this, executor)
        val accessibilityAnnouncer = AccessibilityAnnouncer(hostActivity)
        val featureSettings = appComponent.featureSettings()
        Preconditions.checkNotNull(featureSettings)
        val metroDisabledTask = MetroDisabledTask(MetroFilterConfig(featureSettings))
        // Overwrites the injected field with a presenter built by hand, so everything that reads
        // presenter must run after this.
        presenter = TripPlannerPublicTransportOptionsPresenter(
            view, navigator, analytics, taskDispatcher, accessibilityAnnouncer, metroDisabledTask
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the apply item is never
        // created.
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.options_menu_screen, menu)
        val item = menu.findItem(R.id.apply_button).apply {
            // The apply item always starts disabled.
            isEnabled = false
            MenuItemCompat.setContentDescription(this, getString(R.string.trip_planner_options_apply_screen_title))
        }
        applyMenuItem = item

        // The item is enabled, through showError, only when the current state differs from the
        // default at the time the menu is built.
        if (presenter.state != TripPlannerPublicTransportOptionsState.DEFAULT_STATE) {
            presenter.view.showError()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.apply_button -> {
                // The item disables itself after one use, and screen reader users are told that it
                // is now disabled.
                item.isEnabled = false

                presenter.accessibility
                    .announce(
                        presenter.resources.getString(R.string.trip_planner_options_apply_screen_title_disabled)
                    )

                // Resets the options to TripPlannerPublicTransportOptionsState.DEFAULT_STATE.
                presenter.renderState(TripPlannerPublicTransportOptionsState.DEFAULT_STATE)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_public_transport_options, container, false)

        // Looks up a child view that the layout must contain
        fun <T : View> findRequiredView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val accessibleOnlySwitch = findRequiredView<TripPlannerOptionsModeElementView>(R.id.accessible_only_switch)
        val applyButton = findRequiredView<Button>(R.id.apply_button)
        val adultRadioButton = findRequiredView<RadioButton>(R.id.adult_radio_button)
        val childRadioButton = findRequiredView<RadioButton>(R.id.child_radio_button)
        val concessionRadioButton = findRequiredView<RadioButton>(R.id.concession_radio_button)
        // The radio group is looked up only so that a missing id throws here. The result itself is
        // not kept.
        findRequiredView<RadioGroup>(R.id.public_transport_options_senior_radio_button)
        val seniorRadioButton = findRequiredView<RadioButton>(R.id.public_transport_options_senior_radio_button_2)
        val busModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.bus_mode_view)
        val coachModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.coach_mode_view)
        val ferryModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.ferry_mode_view)
        val lightRailModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.light_rail_mode_view)
        val metroModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.metro_mode_view)
        val trainModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.train_mode_view)
        val opalServiceSwitch = findRequiredView<TripPlannerOptionsModeElementView>(R.id.opal_service_switch)
        val schoolBusModeView = findRequiredView<TripPlannerOptionsModeElementView>(R.id.school_bus_mode_view)

        // Assumes that the layout root is a ConstraintLayout. Any other root makes this throw
        // ClassCastException.
        val root = view as ConstraintLayout
        // Positional arguments, so the order must match the TripPlannerOptionsBinding constructor.
        binding = TripPlannerOptionsBinding(
            root, accessibleOnlySwitch, applyButton, adultRadioButton, childRadioButton,
            concessionRadioButton, seniorRadioButton, busModeView, coachModeView, ferryModeView,
            lightRailModeView, metroModeView, trainModeView, opalServiceSwitch, schoolBusModeView
        )
        return root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.setTitle(R.string.trip_planner_options_public_transport_title)

        binding!!.publicTransportOptionsApplyButton.setOnSafeClickListener {
            val state = presenter.state

            // Exactly one of the two Opal events is tracked on every click, chosen by
            // includeNonOpalService.
            if (state.includeNonOpalService) {
                presenter.analytics.trackNonOpalIncluded()
            } else {
                presenter.analytics.trackNonOpalExcluded()
            }

            // The changed-options event is tracked only when the state is not the default.
            if (state != TripPlannerPublicTransportOptionsState.DEFAULT_STATE) {
                presenter.analytics.trackOptionsChanged()
            }

            presenter.view.showContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not kept after the view is destroyed.
        binding = null
    }

    /**
     * Attaches click handlers to all seven mode toggles, all four fare radio buttons and both
     * switches. Each handler routes the user's choice to the presenter.
     */
    override fun showLoading() {
        binding!!.let { binding ->
            bindModeToggle(binding.publicTransportOptionsModeMetro, TransportMode.METRO)
            bindModeToggle(binding.publicTransportOptionsModeTrain, TransportMode.TRAIN)
            bindModeToggle(binding.publicTransportOptionsModeBus, TransportMode.BUS)
            bindModeToggle(binding.publicTransportOptionsModeFerry, TransportMode.FERRY)
            bindModeToggle(binding.publicTransportOptionsModeLightRail, TransportMode.LIGHT_RAIL)
            bindModeToggle(binding.publicTransportOptionsModeCoach, TransportMode.COACH)
            bindModeToggle(binding.publicTransportOptionsSchoolModeBus, TransportMode.BUS_SCHOOL)

            // Each radio button gets a listener built with this fragment and its own FareCategory.
            binding.publicTransportOptionsFareTypeAdultRb.setOnClickListener(FareCategoryClickListener(this, FareCategory.ADULT))
            binding.publicTransportOptionsFareTypeConcessionRb.setOnClickListener(FareCategoryClickListener(this, FareCategory.CONCESSION))
            binding.publicTransportOptionsFareTypeSeniorRb.setOnClickListener(FareCategoryClickListener(this, FareCategory.SENIOR))
            binding.publicTransportOptionsFareTypeChildRb.setOnClickListener(FareCategoryClickListener(this, FareCategory.CHILD))

            // These codes must match the ones handled in bindSwitch's when, or the switch gets an
            // empty label.
            bindSwitch(binding.publicTransportOptionsOpalServiceSwitch, -1)
            bindSwitch(binding.publicTransportOptionsAccessibleOnlySwitch, -2)
        }
    }

    override fun showError() {
        // Safe-call, so nothing happens if the menu has not been created yet.
        applyMenuItem?.isEnabled = true
    }

    override fun hideContent() {
        // Renders the state passed in the fragment arguments under "EXTRA_OPTIONS_STATE". If there
        // are no arguments, or the value is missing or of a different type, it falls back to the
        // default state.
        presenter.renderState(arguments?.getParcelable<TripPlannerPublicTransportOptionsState>("EXTRA_OPTIONS_STATE") as? TripPlannerPublicTransportOptionsState ?: TripPlannerPublicTransportOptionsState.DEFAULT_STATE)
    }

    override fun showContent() {
        // Hand the chosen options back to the calling activity.
        activity?.apply {
            val data = Intent().apply {
                // Uses the same key that hideContent reads, so a caller can pass a state in and
                // read the edited state back from the result.
                putExtra("EXTRA_OPTIONS_STATE", presenter.state)
            }
            setResult(Activity.RESULT_OK, data)
        }
        // Called after the result has been set, so the caller receives RESULT_OK together with the
        // state.
        activity?.finish()
    }

    override fun showOptions(state: TripPlannerPublicTransportOptionsState) {
        binding!!.let { binding ->
            with (binding) {
                // A mode is shown as checked when it is absent from disabledModes. For example,
                // disabledModes = {FERRY} checks every toggle except ferry.
                publicTransportOptionsModeMetro.isChecked = !state.disabledModes.contains(TransportMode.METRO)
                publicTransportOptionsModeTrain.isChecked = !state.disabledModes.contains(TransportMode.TRAIN)
                publicTransportOptionsModeBus.isChecked = !state.disabledModes.contains(TransportMode.BUS)
                publicTransportOptionsModeFerry.isChecked = !state.disabledModes.contains(TransportMode.FERRY)
                publicTransportOptionsModeLightRail.isChecked = !state.disabledModes.contains(TransportMode.LIGHT_RAIL)
                publicTransportOptionsModeCoach.isChecked = !state.disabledModes.contains(TransportMode.COACH)
                publicTransportOptionsSchoolModeBus.isChecked = !state.disabledModes.contains(TransportMode.BUS_SCHOOL)

                with (state.fareCategory) {
                    // UNKNOWN also checks the adult button. CONCESSION, SENIOR and CHILD each
                    // check only their own button.
                    publicTransportOptionsFareTypeAdultRb.isChecked = this == FareCategory.ADULT || this == FareCategory.UNKNOWN
                    publicTransportOptionsFareTypeConcessionRb.isChecked = this == FareCategory.CONCESSION
                    publicTransportOptionsFareTypeSeniorRb.isChecked = this == FareCategory.SENIOR
                    publicTransportOptionsFareTypeChildRb.isChecked = this == FareCategory.CHILD
                }

                // Both switches copy their booleans from the state directly.
                publicTransportOptionsOpalServiceSwitch.isChecked = state.includeNonOpalService
                publicTransportOptionsAccessibleOnlySwitch.isChecked = state.isAccessibleOnly
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding!!.let { binding ->
            binding.publicTransportOptionsModeMetro.setVisibleOrGone(enabled)
        }
    }

    override fun setWarningVisible(visible: Boolean) {
        binding!!.let { binding ->
            binding.publicTransportOptionsApplyButton.isEnabled = visible
        }
    }
}
