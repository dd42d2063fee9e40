package au.com.calvelix.travel.application.presentation.help.feedback.mode

import androidx.annotation.IdRes
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.FeedbackModes
import mvp.BasePresenter
import callables.DeeplinkToNewRegistrationCallable
import callables.LoadFeedbackOptionsCallable
import callables.LoadModeItemsCallable
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.ErrorReporter as ErrorComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.contracts.AnalyticsComponent
import contracts.FeedbackNavigator
import app.error.ServiceUnavailableException
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import app.ui.ResourceProvider as ResourcesSurface
import surfaceimpl.DispatcherSurfaceImpl
import surfaceimpl.FileSurfaceImpl
import surfaceimpl.NavigationSurfaceImpl
import usecase.UseCaseFactory

/**
 * Presenter for choosing a feedback mode. It keeps one Feedback in progress and hands it to the
 * navigator as the last location.
 */
class SolroRenPresenter @Inject constructor(
    private val mViewSurface: SolroRenView,
    private val mResourcesSurface: ResourcesSurface,
    private val mAnalyticsComponent: AnalyticsComponent,
    private val mUseCaseFactory: UseCaseFactory,
    private val mFeedbackNavigator: FeedbackNavigator,
    private val mDispatcherSurface: DispatcherSurfaceImpl,
    private val mAccessibilityComponent: AccessibilityComponent,
    private val mFileSurface: FileSurfaceImpl,
    private val mLoadingStateComponent: LoadingStateComponent,
    private val mErrorComponent: ErrorComponent,
    private val mToolbarComponent: ToolbarComponent,
    private val navigationSurface: NavigationSurfaceImpl,
) : BasePresenter() {

    interface SolroRenView {
        fun showMessage(message: String?)
        fun setModeIcon(@IdRes navigationId: Int)
        fun navigateNext()
        fun showTitle(title: String?)
        fun showContent()
        fun showNewRegistration()
        fun hideContent()
        fun openOpalService()
    }

    /**
     * Every subscription from loadModeOptions is added here so onDestroy can dispose of it.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var feedback: Feedback? = null

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onResume() {
        val title = mResourcesSurface.getString(2131953575)
        mAnalyticsComponent.logScreenView(title)

        // Reuses the navigator's last feedback so its icon is shown again. A mode not listed below
        // leaves the icon unchanged. "Opal App" and "Opal Service" share one icon.
        feedback = mFeedbackNavigator.getLastLocation()
        feedback?.let { lastFeedback ->
            when (lastFeedback.mode) {
                "Ferry" -> mViewSurface.setModeIcon(2131297275)
                "Bus" -> mViewSurface.setModeIcon(2131297273)
                "Train" -> mViewSurface.setModeIcon(2131297287)
                "Regional Train" -> mViewSurface.setModeIcon(2131297286)
                "Light Rail" -> mViewSurface.setModeIcon(2131297277)
                "Metro" -> mViewSurface.setModeIcon(2131297278)
                "Opal App" -> mViewSurface.setModeIcon(2131297281)
                "On Demand" -> mViewSurface.setModeIcon(2131297279)
                "Opal Service" -> mViewSurface.setModeIcon(2131297281)
            }
        }

        // With no earlier feedback, a new one with a random id is started, so feedback is non-null
        // from here on.
        feedback = feedback ?: Feedback().apply {
            id = UUID.randomUUID()
        }

        io.reactivex.rxjava3.core.Observable.fromCallable(DeeplinkToNewRegistrationCallable(mUseCaseFactory.deeplinkToNewRegistration))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(
                { success ->
                    if (success) {
                        mViewSurface.showNewRegistration()
                    }
                },
                io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
            )

        // Clears the selection on every resume, so an earlier pick is not carried back into this
        // screen.
        feedback?.selection = null
    }

    fun loadModeOptions(mode: String) {
        mLoadingStateComponent.showOverlay()
        val title = mResourcesSurface.getString(2131953231)
        mToolbarComponent.setTitle(title)

        // Regional Train options are looked up under Train
        val modeString = if (mode == "Regional Train") "Train" else mode

        // Only "On Demand" looks up mode items. Other modes go on with an empty list, so the
        // options load below still runs.
        val modeItems = if (mode != "On Demand") {
            io.reactivex.rxjava3.core.Observable.just(ArrayList<Any>())
        } else {
            io.reactivex.rxjava3.core.Observable.fromCallable(LoadModeItemsCallable(mUseCaseFactory.feedbackRepository, mode)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }

        disposables.add(
            mDispatcherSurface.dispatch(modeItems)
                .flatMap { list ->
                    mFeedbackNavigator.setModeItems(list)
                    // Looked up under modeString, so "Regional Train" gets Train's categories and
                    // sub-categories.
                    val categories = mUseCaseFactory.appPreferences.getCategories(modeString)
                    val subCategories = mUseCaseFactory.appPreferences.getSubCategories(modeString)
                    io.reactivex.rxjava3.core.Observable.fromCallable(
                        LoadFeedbackOptionsCallable(
                            mUseCaseFactory.feedbackRepository,
                            categories,
                            subCategories,
                            modeString
                        )
                    ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { options ->
                        mFeedbackNavigator.setOptions(options)
                        feedback?.let {
                            // Records the mode as chosen, not modeString, so "Regional Train" is
                            // kept even though its options came from Train.
                            it.mode = mode
                            mFeedbackNavigator.setLastLocation(it)
                        }

                        mLoadingStateComponent.startTracking()

                        val subMenuTitle = mResourcesSurface.getString(2131955343)
                        mToolbarComponent.setTitle(subMenuTitle)
                        mViewSurface.navigateNext()
                    },
                    {
                        mLoadingStateComponent.startTracking()

                        val subMenuTitle = mResourcesSurface.getString(2131955343)
                        mToolbarComponent.setTitle(subMenuTitle)

                        // Retry goes through onModeSelected rather than loadModeOptions, so the
                        // error is hidden and the mode checks run again.
                        val onClick = { onModeSelected(mode) }
                        mErrorComponent.reportError(it, onClick)
                    }
                )
        )
    }

    fun onModeSelected(mode: String) {
        mErrorComponent.clearErrors()

        // Does nothing until onResume has set feedback.
        feedback?.let {
            // A different mode drops the category, sub-category and issue picked for the previous
            // one.
            if (mode != mFeedbackNavigator.getLastLocation()?.mode) {
                mFeedbackNavigator.getLastLocation()?.category = null
                mFeedbackNavigator.getLastLocation()?.subCategory = null
                mFeedbackNavigator.getLastLocation()?.issue = null
            }

            when (mode) {
                in FeedbackModes.modesWithOptions -> loadModeOptions(mode)
                "Opal Service" -> {
                    when {
                        // Opens the service only when a config exists and its url is non-empty.
                        // Otherwise an error is shown with no retry action.
                        mUseCaseFactory.appPreferences.getOpalServiceConfig() != null &&
                            mUseCaseFactory.appPreferences.getOpalServiceConfig().url.length != 0 ->
                            mViewSurface.openOpalService()
                        else -> mErrorComponent.reportError(ServiceUnavailableException(), null)
                    }
                }
                else -> {
                    // Modes that need no options are recorded straight away and navigation moves
                    // on.
                    it.mode = mode

                    mFeedbackNavigator.setLastLocation(it)
                    mViewSurface.navigateNext()
                }
            }
        }
    }
}
