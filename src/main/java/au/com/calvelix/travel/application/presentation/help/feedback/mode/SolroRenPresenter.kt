/*
 * Drives the transport-mode picker of the feedback flow. onResume restores or creates the Feedback
 * in progress and highlights the last chosen mode, and onModeSelected routes each tapped mode.
 * Modes in ServiceTypeResources.SERVICE_TYPES go through loadModeOptions, which stores mode items
 * and category options through mFeedbackNavigator before navigating on. "Opal Service" opens the
 * external page only when the user has a feedback URL, and any other mode is saved and navigated
 * at once. The feedback field is shared state that onResume must set before onModeSelected does
 * anything, and every Rx subscription goes into disposables, which onDestroy releases.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.mode

import androidx.annotation.IdRes
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources
import mvp.BasePresenter
import callables.DeeplinkToNewRegistrationCallable
import app.tasks.FeedbackTreeBuilder as LoadFeedbackOptionsCallable
import callables.LoadModeItemsCallable
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.ErrorReporter as ErrorComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.contracts.AnalyticsComponent
import app.contracts.LocationDataSource as FeedbackNavigator
import app.error.ServiceUnavailableException
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import app.ui.ResourceProvider as ResourcesSurface
import app.navigation.ActivityTaskDispatcher as DispatcherSurfaceImpl
import app.navigation.ImageCompressor as FileSurfaceImpl
import app.navigation.AppNavigator as NavigationSurfaceImpl
import app.billing.DialogHelper as UseCaseFactory

/**
 * Only mViewSurface, mFileSurface and mToolbarComponent are private; the other constructor values
 * are public vals that callers can read directly.
 */
class SolroRenPresenter @Inject constructor(
    private val mViewSurface: SolroRenView,
    val mResourcesSurface: ResourcesSurface,
    val mAnalyticsComponent: AnalyticsComponent,
    val mUseCaseFactory: UseCaseFactory,
    val mFeedbackNavigator: FeedbackNavigator,
    val mDispatcherSurface: DispatcherSurfaceImpl,
    val mAccessibilityComponent: AccessibilityComponent,
    private val mFileSurface: FileSurfaceImpl,
    val mLoadingStateComponent: LoadingStateComponent,
    val mErrorComponent: ErrorComponent,
    private val mToolbarComponent: ToolbarComponent,
    val navigationSurface: NavigationSurfaceImpl,
) : BasePresenter() {

    /**
     * The view contract the presenter drives; setModeIcon takes the id of a cell view, not a mode
     * string.
     */
    interface SolroRenView {
        fun setModeIcon(@IdRes navigationId: Int)
        fun navigateNext()
        fun showNewRegistration()
        fun openOpalService()

        /** Asks which Opal help is meant (app or service), the previous mode preselected. */
        fun showOpalServiceSelection(previouslySelectedMode: String?)

        /** Opens the Opal service feedback screen; the message is announced. */
        fun showOpalService(message: String)
    }

    // Names the mode screen's dialog listeners (app.solroren) use.
    val view: SolroRenView get() = mViewSurface
    val analyticsComponent: AnalyticsComponent get() = mAnalyticsComponent
    val resources: ResourcesSurface get() = mResourcesSurface
    val fileStore: FileSurfaceImpl get() = mFileSurface

    /**
     * Public alias for onModeSelected, so a selection made from outside runs the same error
     * clearing and routing.
     */
    fun selectMode(mode: String) = onModeSelected(mode)

    /**
     * Every subscription from onResume and loadModeOptions is added here so onDestroy can dispose of it.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Null until onResume runs, and onModeSelected does nothing while it is null.
     */
    var feedback: Feedback? = null

    /**
     * Disposing, rather than clearing, leaves the CompositeDisposable unusable, so any
     * subscription added after this is disposed at once.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onResume() {
        val title = mResourcesSurface.getString(R.string.solro_ren_title_2)
        mAnalyticsComponent.logScreenView(title)

        // Restores the saved feedback, whose mode picks the cell to highlight: for example,
        // "Regional Train" highlights seventh_cell. "Opal App" and "Opal Service" share
        // sixth_cell, and a mode not listed leaves the icon as it is.
        feedback = mFeedbackNavigator.getLastLocation()
        feedback?.let { lastFeedback ->
            when (lastFeedback.mode) {
                "Ferry" -> mViewSurface.setModeIcon(R.id.second_cell)
                "Bus" -> mViewSurface.setModeIcon(R.id.first_cell)
                "Train" -> mViewSurface.setModeIcon(R.id.eighth_cell)
                "Regional Train" -> mViewSurface.setModeIcon(R.id.seventh_cell)
                "Light Rail" -> mViewSurface.setModeIcon(R.id.third_cell)
                "Metro" -> mViewSurface.setModeIcon(R.id.fourth_cell)
                "Opal App" -> mViewSurface.setModeIcon(R.id.sixth_cell)
                "On Demand" -> mViewSurface.setModeIcon(R.id.fifth_cell)
                "Opal Service" -> mViewSurface.setModeIcon(R.id.sixth_cell)
            }
        }

        // Without a saved feedback a new one gets a random UUID, so feedback is non-null from here
        // on.
        feedback = feedback ?: Feedback().apply {
            id = UUID.randomUUID()
        }

        // Checks off the main thread whether the new-registration deeplink applies, and shows it
        // on the main thread only when the result is true.
        disposables.add(
            io.reactivex.rxjava3.core.Observable.fromCallable(DeeplinkToNewRegistrationCallable(mUseCaseFactory.deeplinkToNewRegistration))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { success ->
                        if (success) {
                            mViewSurface.showNewRegistration()
                        }
                    },
                    io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
                )
        )

        // Cleared on every resume, whether feedback was restored or newly made.
        feedback?.tempTaxonomyId = null
    }

    /**
     * Shows the overlay, then loads the mode items and the option tree. On success it saves the
     * mode and navigates; on error it hides the overlay and reports the error with a retry that
     * runs onModeSelected again.
     */
    fun loadModeOptions(mode: String) {
        mLoadingStateComponent.showOverlay()
        val title = mResourcesSurface.getString(R.string.solro_ren_title_load_mode_options)
        mToolbarComponent.setTitle(title)

        // Regional Train options are looked up under Train
        val modeString = if (mode == "Regional Train") "Train" else mode

        // Only "On Demand" loads items from mUseCaseFactory.source on the io scheduler. Every
        // other mode emits an empty list, which is still passed to setSavedLocations below.
        val modeItems = if (mode != "On Demand") {
            io.reactivex.rxjava3.core.Observable.just(ArrayList<au.com.calvelix.travel.application.domain.models.TaxonomyEntry>())
        } else {
            io.reactivex.rxjava3.core.Observable.fromCallable(LoadModeItemsCallable(mUseCaseFactory.source, mode)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }

        // flatMap runs the option load only after the items arrive. Saved trips and trips for
        // modeString are read first, then the tree is built on io; both steps use modeString, so
        // "Regional Train" builds Train's tree.
        disposables.add(
            mDispatcherSurface.createRequest(modeItems)
                .flatMap { list ->
                    mFeedbackNavigator.setSavedLocations(list)
                    val categories = mUseCaseFactory.appPreferences.getSavedTrips(modeString)
                    val subCategories = mUseCaseFactory.appPreferences.getTrips(modeString)
                    io.reactivex.rxjava3.core.Observable.fromCallable(
                        LoadFeedbackOptionsCallable(
                            mUseCaseFactory.source,
                            categories,
                            subCategories,
                            modeString
                        )
                    ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { options ->
                        mFeedbackNavigator.setSelectedOptions(options)
                        // The feedback keeps the original mode, not modeString, so a Regional
                        // Train choice is saved as "Regional Train".
                        feedback?.let {
                            it.mode = mode
                            mFeedbackNavigator.setLastLocation(it)
                        }

                        mLoadingStateComponent.hideLoading()

                        val subMenuTitle = mResourcesSurface.getString(R.string.solro_ren_sub_menu_title)
                        mToolbarComponent.setTitle(subMenuTitle)
                        // Navigation comes after the options are stored, so the next screen can
                        // read them from mFeedbackNavigator.
                        mViewSurface.navigateNext()
                    },
                    {
                        mLoadingStateComponent.hideLoading()

                        val subMenuTitle = mResourcesSurface.getString(R.string.solro_ren_sub_menu_title)
                        mToolbarComponent.setTitle(subMenuTitle)

                        // The retry re-enters onModeSelected, which clears the errors before
                        // loading again.
                        val onClick = { onModeSelected(mode) }
                        mErrorComponent.reportError(it, onClick)
                    }
                )
        )
    }

    /**
     * Does nothing while feedback is null, that is, before onResume has run.
     */
    fun onModeSelected(mode: String) {
        mErrorComponent.clearErrors()

        feedback?.let {
            // Picking a mode different from the saved one clears the saved level-two and
            // level-three taxonomy names and the topic. Picking the same mode again keeps them.
            if (mode != mFeedbackNavigator.getLastLocation()?.mode) {
                mFeedbackNavigator.getLastLocation()?.taxonomyLevelTwoName = null
                mFeedbackNavigator.getLastLocation()?.taxonomyLevelThreeName = null
                mFeedbackNavigator.getLastLocation()?.topic = null
            }

            // SERVICE_TYPES membership is tested first, so a mode in that set never reaches the
            // "Opal Service" branch or the default branch.
            when (mode) {
                in ServiceTypeResources.SERVICE_TYPES -> loadModeOptions(mode)
                "Opal Service" -> {
                    // Needs a user whose opalServiceFeedbackUrl is not empty; otherwise it reports
                    // ServiceUnavailableException with no retry action.
                    when {
                        mUseCaseFactory.appPreferences.getUser() != null &&
                            mUseCaseFactory.appPreferences.getUser().opalServiceFeedbackUrl.length != 0 ->
                            mViewSurface.openOpalService()
                        else -> mErrorComponent.reportError(ServiceUnavailableException(), null)
                    }
                }
                else -> {
                    // Other modes need no option load: the mode is saved and the view moves on
                    // directly.
                    it.mode = mode

                    mFeedbackNavigator.setLastLocation(it)
                    mViewSurface.navigateNext()
                }
            }
        }
    }
}
