/*
 * A trip-verification screen: the user picks the tap-on and tap-off stops of a trip and presses
 * verify, while a SearchLocationPresenter decides what to show and calls back through the
 * SearchLocationView methods here. injectDependencies builds that presenter by hand from the app
 * component, the subcomponent and the activity module. bindViews inflates the layout, fills the
 * lateinit binding and wires the verify button, so it must run before any view callback touches
 * binding. Stop choices return through onActivityResult into presenter.selectedStops, and both
 * back and Up navigation are handed to presenter.onBackNavigation.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.verifytrip

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.getAccessibilityResId
import au.com.calvelix.travel.application.domain.models.getSmallIconResId
import di.ActivityModuleProviders
import di.AppComponentImpl
import di.AppModuleProviders
import di.SubcomponentImpl
import activitymodule.ActivityResourcesProvider
import activitymodule.DateFormatProvider
import activitymodule.DialogProvider
import activitymodule.NavigatorProvider
import activitymodule.StringResolverProvider
import cardregistration.CardRegistrationInteractor
import errors.ErrorMessageResolver
import formatting.TripDateFormatter
import trips.TripHistoryInteractor
import tripverification.SearchLocationPresenter
import tripverification.StopSelection
import app.functional.hide as gone
import app.functional.setImageResourceOrHide as setImageRes
import app.functional.setOnSafeClickListener as setOnSingleClickListener
import app.functional.show as visible
import databinding.CpcRegistrationVerifyTripBinding
import ui.BaseActivity2
import mvp.BasePresenter
import java.util.Objects
import javax.inject.Inject

class CpcRegistrationVerifyTripActivity : BaseActivity2(), SearchLocationPresenter.SearchLocationView {

    /**
     * Assigned by direct construction in injectDependencies; getBasePresenter hands this same
     * instance to the base class.
     */
    @Inject
    lateinit var presenter: SearchLocationPresenter
    override fun getBasePresenter(): BasePresenter? = presenter

    /**
     * Set only in bindViews; any view method called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CpcRegistrationVerifyTripBinding

    override fun injectDependencies() {
        // The cast throws ClassCastException if the application's component is any other type.
        val component = (application as App).component() as SubcomponentImpl
        val appComponent = component.appComponentImpl
        val subcomponent = component.subcomponentImpl
        // A new StopSelection is made on each call and given to the presenter; stop results are
        // later written through presenter.selectedStops.
        val stopSelection = StopSelection()
        val module = activityModule
        // Fails fast with a NullPointerException if activityModule is null, before any provider
        // below receives it.
        Objects.requireNonNull(module)
        // Arguments are positional, so their order must match the presenter's constructor. Some
        // providers are read more than once, such as analyticsProvider and resourcesProvider, once
        // for the interactor and once for ErrorMessageResolver.
        presenter = SearchLocationPresenter(
            this,
            AppComponentImpl.registrationRepository(appComponent),
            AppModuleProviders.provideContext(appComponent.appModule),
            NavigatorProvider.provideNavigator(module),
            DialogProvider.provideDialogManager(module, ActivityModuleProviders.provideActivity(module)),
            ActivityResourcesProvider.provideResources(module),
            subcomponent.boundInstance,
            CardRegistrationInteractor(
                appComponent.cardApiProvider.get(),
                appComponent.authManagerProvider.get(),
                appComponent.accountRepositoryProvider.get(),
                appComponent.cardRepositoryProvider.get(),
                appComponent.schedulersProvider.get(),
                appComponent.resourcesProvider.get(),
                appComponent.analyticsProvider.get(),
                appComponent.preferencesProvider.get()
            ),
            ErrorMessageResolver(appComponent.analyticsProvider.get(), appComponent.resourcesProvider.get()),
            TripDateFormatter(
                DateFormatProvider.provideDateFormatter(module),
                StringResolverProvider.provideStringResolver(module),
                subcomponent.boundInstance
            ),
            ActivityModuleProviders.provideFragmentManager(module),
            ActivityResourcesProvider.provideLayoutInflater(module),
            appComponent.schedulersProvider.get(),
            stopSelection,
            StringResolverProvider.provideStringResolver(module),
            TripHistoryInteractor(
                appComponent.accountRepositoryProvider.get(),
                appComponent.cardRepositoryProvider.get(),
                appComponent.tripRepositoryProvider.get()
            )
        )
    }

    /**
     * The screen layout is inflated with attachToRoot false and then added to layout_content by
     * hand, so root is the inflated layout itself and not its parent.
     */
    override fun bindViews() {
        super.bindViews()
        val viewGroup = findViewById<ViewGroup>(R.id.layout_content)
        val root = layoutInflater.inflate(R.layout.activity_cpc_registration_verify_trip, viewGroup, false)
        viewGroup.addView(root)

        // Looks up a view of the layout, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The info, step and step container lookups keep no result, yet they still throw if the
        // layout lacks those views.
        findRequiredView<TextView>(R.id.cpc_registration_verify_trip_info)
        val mainContainer = findRequiredView<ScrollView>(R.id.cpc_registration_verify_trip_main_container)
        val progressBar = findRequiredView<ProgressBar>(R.id.cpc_registration_verify_trip_progress_bar)
        findRequiredView<TextView>(R.id.cpc_registration_verify_trip_step)
        findRequiredView<ConstraintLayout>(R.id.cpc_registration_verify_trip_step_container)
        val tapOffError = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_tap_off_error)
        val tapOffMode = findRequiredView<ImageView>(R.id.cpc_registration_verify_trip_tap_off_mode)
        val tapOffStop = findRequiredView<ConstraintLayout>(R.id.cpc_registration_verify_trip_tap_off_stop)
        val tapOffText = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_tap_off_text)
        val tapOffUnderline = findRequiredView<View>(R.id.cpc_registration_verify_trip_tap_off_underline)
        val tapOnError = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_tap_on_error)
        val tapOnMode = findRequiredView<ImageView>(R.id.cpc_registration_verify_trip_tap_on_mode)
        val tapOnStop = findRequiredView<ConstraintLayout>(R.id.cpc_registration_verify_trip_tap_on_stop)
        val tapOnText = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_tap_on_text)
        val tapOnTime = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_tap_on_time)
        val tapOnUnderline = findRequiredView<View>(R.id.cpc_registration_verify_trip_tap_on_underline)
        val tripDate = findRequiredView<TextView>(R.id.cpc_registration_verify_trip_trip_date)
        val verifyBtn = findRequiredView<Button>(R.id.cpc_registration_verify_trip_verify_btn)
        val remainingAttemptsTitle = findRequiredView<TextView>(R.id.cpc_registration_verify_trips_remaining_attempts_title)

        // root must be a ConstraintLayout or the cast throws. The views are passed in the order
        // the binding constructor declares them.
        binding = CpcRegistrationVerifyTripBinding(
            root as ConstraintLayout, mainContainer, progressBar, tapOffError, tapOffMode, tapOffStop, tapOffText,
            tapOffUnderline, tapOnError, tapOnMode, tapOnStop, tapOnText, tapOnTime, tapOnUnderline, tripDate,
            verifyBtn, remainingAttemptsTitle
        )
        binding.cpcRegistrationVerifyTripVerifyBtn.setOnSingleClickListener {
            presenter.onVerifyClicked()
        }
    }

    override fun hideMainContainer() = binding.cpcRegistrationVerifyTripMainContainer.gone()
    /**
     * The main container is made visible again here, undoing hideMainContainer. Each call replaces
     * the stop click handlers with the new actions. Each stop's description is rebuilt only after
     * its mode icon's description is set, because the rebuild reads that text.
     */
    override fun showTripDetails(
        date: String,
        time: String,
        fromModes: Set<TransportMode>,
        toModes: Set<TransportMode>,
        tapOnAction: () -> Unit,
        tapOffAction: () -> Unit
    ) {
        binding.cpcRegistrationVerifyTripMainContainer.visible()
        binding.cpcRegistrationVerifyTripTripDate.text = date
        binding.cpcRegistrationVerifyTripTapOnTime.text = time

        val tapOnMode = binding.cpcRegistrationVerifyTripTapOnMode
        // The icon comes from the whole set of modes, and the same set also picks the
        // accessibility string below.
        tapOnMode.setImageRes(fromModes.getSmallIconResId())
        tapOnMode.contentDescription = tapOnMode.resources.getString(fromModes.getAccessibilityResId())

        binding.cpcRegistrationVerifyTripTapOnStop.setOnSingleClickListener { tapOnAction() }
        updateTapOnContentDescription()

        val tapOffMode = binding.cpcRegistrationVerifyTripTapOffMode
        tapOffMode.setImageRes(toModes.getSmallIconResId())
        tapOffMode.contentDescription = tapOffMode.resources.getString(toModes.getAccessibilityResId())

        binding.cpcRegistrationVerifyTripTapOffStop.setOnSingleClickListener { tapOffAction() }
        updateTapOffContentDescription()

    }

    /**
     * Joins the mode description and the stop text, so "Train" and "Central" give "Train,
     * Central". It has to run again whenever either part changes, which is why showTripDetails and
     * showTapOnStopName both call it.
     */
    private fun updateTapOnContentDescription() {
        binding.cpcRegistrationVerifyTripTapOnStop.contentDescription = "${binding.cpcRegistrationVerifyTripTapOnMode.contentDescription}, ${binding.cpcRegistrationVerifyTripTapOnText.text}"
    }

    /**
     * Same rule as the tap-on version, built from the tap-off mode icon and stop text.
     */
    private fun updateTapOffContentDescription() {
        binding.cpcRegistrationVerifyTripTapOffStop.contentDescription = "${binding.cpcRegistrationVerifyTripTapOffMode.contentDescription}, ${binding.cpcRegistrationVerifyTripTapOffText.text}"
    }

    /**
     * Setting the text alone would leave the spoken description naming the old stop, so the
     * description is rebuilt here.
     */
    override fun showTapOnStopName(stopName: String) {
        binding.cpcRegistrationVerifyTripTapOnText.text = stopName
        updateTapOnContentDescription()
    }

    override fun showTapOffStopName(stopName: String) {
        binding.cpcRegistrationVerifyTripTapOffText.text = stopName
        updateTapOffContentDescription()
    }

    /**
     * An error is shown by turning the underline to accent_error and showing the error text.
     * resetTapOnError restores dark_blue_grey40 and hides the text.
     */
    override fun showTapOnError() {
        binding.cpcRegistrationVerifyTripTapOnUnderline.setBackgroundResource(R.color.accent_error)
        binding.cpcRegistrationVerifyTripTapOnError.visible()
    }

    override fun resetTapOnError() {
        binding.cpcRegistrationVerifyTripTapOnUnderline.setBackgroundResource(R.color.dark_blue_grey40)
        binding.cpcRegistrationVerifyTripTapOnError.gone()
    }

    /**
     * Mirrors the tap-on error pair for the tap-off stop.
     */
    override fun showTapOffError() {
        binding.cpcRegistrationVerifyTripTapOffUnderline.setBackgroundResource(R.color.accent_error)
        binding.cpcRegistrationVerifyTripTapOffError.visible()
    }

    override fun resetTapOffError() {
        binding.cpcRegistrationVerifyTripTapOffUnderline.setBackgroundResource(R.color.dark_blue_grey40)
        binding.cpcRegistrationVerifyTripTapOffError.gone()
    }

    /**
     * Shows and hides only the progress bar. The main container is toggled separately through
     * hideMainContainer and showTripDetails.
     */
    override fun showProgress() = binding.cpcRegistrationVerifyTripProgressBar.visible()
    override fun hideProgress() = binding.cpcRegistrationVerifyTripProgressBar.gone()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the stop search screen
        if (requestCode == 1230) {
            // The 1230 branch does not check resultCode. With null data, the stop is null and the
            // origin flag falls back to false, so destination.update(null) is called.
            val searchStopResult = data?.getParcelableExtra<GalreTorStop>("STOP_SEARCH_RESULT_KEY")
            val searchStopIsOrigin = data?.getBooleanExtra("STOP_SEARCH_IS_ORIGIN_KEY", false) ?: false
            // The flag sent back by the search screen decides which end of the trip receives the
            // chosen stop.
            if (searchStopIsOrigin) {
                presenter.selectedStops.origin.update(searchStopResult)
            } else {
                presenter.selectedStops.destination.update(searchStopResult)
            }
        } else if (requestCode == 179 && resultCode == 99) {
            presenter.onTripsResult()
        }
        // super runs after either branch, and for all other request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The Up arrow reports false and hardware back reports true, so the presenter can tell the two
     * apart. The Up event is consumed by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                presenter.onBackNavigation(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * super.onBackPressed is never called, so the screen only closes if the presenter acts on
     * onBackNavigation.
     */
    override fun onBackPressed() {
        presenter.onBackNavigation(true)
    }


    /**
     * A null action bar makes both calls do nothing.
     */
    override fun showHomeAsUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    override fun hideHomeAsUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * The alert text is set every time the alert is shown. hideAttemptsTitle only hides the view
     * and keeps its last text.
     */
    override fun showAttemptsAlert(alertMsg: String) {
        binding.cpcRegistrationVerifyTripsRemainingAttemptsTitle.visible()
        binding.cpcRegistrationVerifyTripsRemainingAttemptsTitle.text = alertMsg
    }
    override fun hideAttemptsTitle() {
        binding.cpcRegistrationVerifyTripsRemainingAttemptsTitle.gone()
    }
}
