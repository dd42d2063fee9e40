/*
 * Runs the external service feedback page as a small state machine driven by WebView callbacks.
 * showOpalServicePage loads the configured URL. Each page load hides the page behind the overlay,
 * and showFallbackUrl runs the configured script and shows the page again. onData waits for page
 * data containing stringToCaptureSuccess; after that, the next data is saved as the feedback
 * description before the success screen opens. The user settings and the last feedback are read
 * once, when the presenter is built.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.opalservice

import android.webkit.JavascriptInterface
import mvp.BasePresenter
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.AnalyticsComponent
import app.contracts.LocationDataSource
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import app.ui.ResourceProvider as ResourcesSurface
import app.navigation.ActivityTaskDispatcher
import app.billing.DialogHelper
import web.WebPresenter

class FeedbackOpalServicePresenter @Inject constructor(
    private val viewSurface: FeedbackOpalServiceView,
    private val useCaseFactory: DialogHelper,
    private val dispatcherSurface: ActivityTaskDispatcher,
    private val analyticsComponent: AnalyticsComponent,
    private val resourcesSurface: ResourcesSurface,
    private val feedbackNavigator: LocationDataSource,
    private val loadingStateComponent: LoadingStateComponent,
    private val accessibilityComponent: AccessibilityComponent,
) : BasePresenter(), WebPresenter {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Read once at construction, so later changes to the stored user are not seen by this
     * presenter.
     */
    private val opalServiceConfig = useCaseFactory.appPreferences.getUser()

    /**
     * When this is null, the save step in onData does nothing.
     */
    private val feedback = feedbackNavigator.getLastLocation()

    // Set once the page reports data containing the configured match text
    private var dataMatched = false

    override fun showOpalServicePage() {
        feedback?.mode = "Opal Service"
        viewSurface.loadUrl(opalServiceConfig.opalServiceFeedbackUrl)

        val title = resourcesSurface.getString(R.string.feedback_opal_service_title_show_opal_service_page)
        analyticsComponent.logScreenView(title)

        val string = resourcesSurface.getString(R.string.feedback_opal_service_string)
        accessibilityComponent.announceDelayed(string, 2_000L)

        loadingStateComponent.showOverlay()
    }

    /**
     * Each page load keeps the overlay up and the page hidden until showFallbackUrl shows it.
     */
    override fun onPageLoaded(url: String) {
        loadingStateComponent.showOverlay()
        viewSurface.hideWebView()
    }

    override fun showFallbackUrl(url: String) {
        viewSurface.evaluateScript(opalServiceConfig.javascriptExpression)
        loadingStateComponent.hideLoading()
        viewSurface.showWebView()
    }

    override fun onData(value: String) {
        when {
            // Matches case-insensitively under Locale.US: data "Request SUBMITTED" matches a
            // stringToCaptureSuccess of "submitted". The reference script then runs, and its
            // result arrives as a later onData call.
            value.lowercase(Locale.US).contains(opalServiceConfig.stringToCaptureSuccess.lowercase(Locale.US)) -> {
                dataMatched = true
                viewSurface.evaluateScript(opalServiceConfig.javascriptExpressionForRefNo)
                viewSurface.hideWebView()
            }
            // After a match, any data is taken as the reference text; data arriving before a match
            // is ignored.
            dataMatched -> {
                feedback?.let { currentFeedback ->
                    currentFeedback.description = value
                    currentFeedback.submittedDate = Date()

                    disposables.add(
                        dispatcherSurface.createRequest(useCaseFactory.saveFeedback(currentFeedback))
                            .subscribe(
                                {
                                    // The feedback is stored back as the last location before the
                                    // success screen opens.
                                    feedbackNavigator.setLastLocation(currentFeedback)

                                    val modeTitle = resourcesSurface.getString(R.string.feedback_opal_service_mode_title)
                                    analyticsComponent.trackFeedbackSent("", modeTitle)

                                    viewSurface.openSuccessScreen()
                                },
                                {
                                    // Show the page again so the user can see it and submit once more.
                                    viewSurface.showWebView()
                                }
                            )
                    )
                }
            }
        }
    }

    interface FeedbackOpalServiceView : FeedbackWebSurface {
        fun hideWebView()
        fun openSuccessScreen()
        fun showWebView()

        @JavascriptInterface
        override fun onData(value: String) {
            super.onData(value)
        }
    }
}
