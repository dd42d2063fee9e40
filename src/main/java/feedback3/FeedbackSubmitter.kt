/*
 * Turns a feedback item held by an injected source into a submitted case and saved record, and
 * supplies the summary and mode labels shown before sending. startSubmission shows progress,
 * optionally gets a reCAPTCHA token and calls submit. submit runs three background callables in
 * parallel, sends the zipped result with or without the token, stamps the returned case details
 * onto the feedback field and saves it. Results and errors are routed to the screen and its
 * listener on the main thread. All methods share the mutable feedback field, and both lateinit UI
 * references must be assigned before any submission starts.
 */
package feedback3

import app.async.AsyncStringProvider
import app.billing.DialogHelper
import app.contracts.AnalyticsComponent
import app.contracts.LocationDataSource
import app.contracts.UserCredentials
import app.error.AppException
import app.error.CfsException
import app.error.FeedbackException
import app.error.NoConnectionException
import app.ui.AppComponents
import app.ui.FileStore
import repository.RemoteConfig
import app.tasks.DeviceInfoTask
import app.tasks.FeedbackEnrichTask
import app.tasks.ResolveFeedbackOptionTask
import app.tasks.SubmitFeedbackResultTask
import app.tasks.SubmitFeedbackTask
import app.ui.FileStore as FileHandler
import app.ui.AppComponents as RequestDispatcher
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry
import au.com.calvelix.travel.application.domain.models.TreeNode
import java.util.Date
import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dependencies arrive through constructor injection; only the first three selections from the
 * navigator-typed source are kept, in the init block.
 */
class FeedbackSubmitter @Inject constructor(
    val remoteConfigRepository: RemoteConfig,
    val reCaptcha: AsyncStringProvider,
    val mAnalyticsComponent: AnalyticsComponent,
    val networkComponent: UserCredentials,
    val useCaseFactory: DialogHelper,
    feedbackNavigator: LocationDataSource,
    val resourcesSurface: ResourceProvider,
    dispatcherSurface: AppComponents,
    fileSurface: FileStore
) {
    /**
     * Receives navigation callbacks (back, refresh, case message); reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewSurface: FeedbackScreen.FeedbackScreenListener
    /**
     * Screen used for progress, error and empty states, so it must be set before startSubmission
     * or submit.
     */
    lateinit var feedbackSubmissionPresenter: FeedbackScreen
    val dispatcherSurface: RequestDispatcher = dispatcherSurface
    val fileSurface: FileHandler = fileSurface
    /**
     * Passed to FeedbackEnrichTask during submit.
     */
    val success: TreeNode<TaxonomyEntry>?
    val savedItems: List<TaxonomyEntry>?
    var feedback: Feedback?
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The three values are read once, at construction, so the later methods work on these captured
     * references.
     */
    init {
        success = feedbackNavigator.selectedItems
        savedItems = feedbackNavigator.savedLocations
        feedback = feedbackNavigator.lastLocation
    }

    /**
     * Each non-empty field adds its label, joined by ", ". For example, a subject and contact info
     * with empty details give "<briefly describe>, <contact information>". If isResponseRequired is true
     * but every field is null or empty, the result is "", not the no-information text.
     */
    fun buildSummary(): String {
        feedback?.let { item ->
            if (item.isResponseRequired == true) {
                val summary = StringBuilder()
                item.topic?.let {
                    if (it.isNotEmpty()) {
                        summary.append(resourcesSurface.getString(R.string.app_briefly_describe))
                    }
                }
                item.description?.let {
                    if (it.isNotEmpty()) {
                        // Checking the builder first keeps a leading separator out when earlier
                        // fields were empty, so a lone email gives just "<contact information>".
                        if (summary.toString().isNotEmpty()) {
                            summary.append(", ")
                        }
                        summary.append(resourcesSurface.getString(R.string.app_further_details))
                    }
                }
                item.email?.let {
                    if (it.isNotEmpty()) {
                        if (summary.toString().isNotEmpty()) {
                            summary.append(", ")
                        }
                        summary.append(resourcesSurface.getString(R.string.app_contact_information))
                    }
                }
                return summary.toString()
            }
        }
        // Reached when feedback is null or isResponseRequired is false or null.
        return resourcesSurface.getString(R.string.app_no_information)
    }

    fun getModeLabel(): String {
        val mode = feedback?.mode
        if (mode != null) {
            // Matching is exact and case-sensitive; an unlisted mode such as "Coach" gives "", as
            // does a null mode.
            return when (mode) {
                "Opal App" -> resourcesSurface.getString(R.string.cfs_opal)
                "Bus" -> resourcesSurface.getString(R.string.cfs_bus)
                "Ferry" -> resourcesSurface.getString(R.string.cfs_ferry)
                "Light Rail" -> resourcesSurface.getString(R.string.cfs_light_rail)
                "Metro" -> resourcesSurface.getString(R.string.cfs_metro)
                "Regional Train" -> resourcesSurface.getString(R.string.cfs_regional_train)
                "Train" -> resourcesSurface.getString(R.string.cfs_train)
                "On Demand" -> resourcesSurface.getString(R.string.cfs_on_demand)
                else -> ""
            }
        }
        return ""
    }

    fun startSubmission() {
        feedbackSubmissionPresenter.showProgress()
        if (remoteConfigRepository.isReCaptchaEnabled == true) {
            // The coroutine runs on GlobalScope's default dispatcher, so submit is called off the
            // main thread; the Rx chain then chooses its own schedulers.
            GlobalScope.launch {
                val token = reCaptcha.loadString()
                if (token != "RECAPTCHA_SDK_ERROR") {
                    submit(token)
                } else {
                    // The reCAPTCHA SDK failed: report it and update the UI on the main thread
                    withContext(Dispatchers.Main.immediate) {
                        mAnalyticsComponent.logFeedbackReCaptchaError()
                        feedbackSubmissionPresenter.showError()
                        // A remembered user is sent back, and any other user gets the refresh
                        // action.
                        if (networkComponent.isRemembered) {
                            viewSurface.onBackClick()
                        } else {
                            viewSurface.onRefreshClick()
                        }
                    }
                }
            }
        } else {
            // With reCAPTCHA disabled or its flag null, the tokenless task branch in submit is
            // used.
            submit(null)
        }
    }

    fun submit(token: String?) {
        // Without feedback, nothing is sent and no callback fires.
        val item = feedback ?: return
        val enrichedFeedback = io.reactivex.rxjava3.core.Observable.fromCallable(FeedbackEnrichTask(item, success, useCaseFactory.appPreferences))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // Device information is only collected for feedback about the app itself
        val deviceInfoSource: io.reactivex.rxjava3.core.Observable<Optional<String>> = if (feedback?.mode == "Opal App") {
            // Wrapping the string in Optional gives both branches the same Optional<String> type
            // that the zip below expects.
            io.reactivex.rxjava3.internal.operators.observable.ObservableMap(
                io.reactivex.rxjava3.core.Observable.fromCallable(DeviceInfoTask(useCaseFactory.stringSupplier, useCaseFactory.authRepository))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ) { Optional.of(it as String) }
        } else {
            io.reactivex.rxjava3.core.Observable.just(Optional.empty<String>())
        }
        val region = useCaseFactory.appPreferences.region
        // Each source is a fromCallable emitting one item, so zip pairs exactly one result from
        // each; an exception in any of them skips straight to the error handler.
        val subscription = io.reactivex.rxjava3.core.Observable.zip(
            enrichedFeedback,
            deviceInfoSource,
            io.reactivex.rxjava3.core.Observable.fromCallable(ResolveFeedbackOptionTask(item, savedItems, region)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        ) { updatedFeedback: Feedback, deviceInfo: Optional<String>, locationId: Optional<String> ->
            Triple(updatedFeedback, deviceInfo, locationId)
        }
            .flatMap { (updatedFeedback, deviceInfo, locationId): Triple<Feedback, Optional<String>, Optional<String>> ->
                if (!token.isNullOrEmpty()) {
                    io.reactivex.rxjava3.core.Observable.fromCallable(SubmitFeedbackTask(token, useCaseFactory.source, updatedFeedback, deviceInfo.getOrNull(), locationId.getOrNull()))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                } else {
                    io.reactivex.rxjava3.core.Observable.fromCallable(SubmitFeedbackResultTask(useCaseFactory.source, updatedFeedback, deviceInfo.getOrNull(), locationId.getOrNull()))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                }
            }
            .flatMap { response: Optional<*> ->
                if (remoteConfigRepository.isReCaptchaEnabled == true) {
                    mAnalyticsComponent.logFeedbackReCaptchaSuccessful()
                }
                // An empty response leaves caseNumber and caseGuid null, but the status is still
                // set to "Received".
                val caseResponse = response.getOrNull() as FeedbackCreateCaseResponse?
                val updated = feedback?.also {
                    replaceAttachment()
                    it.submittedDate = Date()
                    it.caseNumber = caseResponse?.caseNumber
                    it.caseGuid = caseResponse?.guid
                    it.caseStatus = "Received"
                }
                feedback = updated
                if (updated != null) {
                    // The save request becomes the rest of the chain, so its emissions reach the
                    // success handler and its failures reach the error handler.
                    dispatcherSurface.createRequest(useCaseFactory.saveFeedback(updated))
                } else {
                    io.reactivex.rxjava3.core.Observable.empty<Any>()
                }
            }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                feedbackSubmissionPresenter.showError()
                feedbackSubmissionPresenter.showEmpty()
            }, { error: Throwable ->
                feedbackSubmissionPresenter.showError()
                // FeedbackException and CfsException lead back, NoConnectionException leads to
                // refresh, and everything else shows a coded error message.
                if (error is FeedbackException) {
                    viewSurface.onBackClick()
                } else if (error is NoConnectionException) {
                    viewSurface.onRefreshClick()
                } else if (error is CfsException) {
                    // Only this error message is logged as a below-threshold score; every
                    // CfsException still leads back.
                    if (error.errorMessage == "LOW_CONFIDENCE_SCORE") {
                        mAnalyticsComponent.logFeedbackReCaptchaBelowThreshold()
                    }
                    viewSurface.onBackClick()
                } else {
                    // An AppException supplies its own code; any other Throwable is reported with
                    // 99 in the sending_error text.
                    val errorId = if (error is AppException) {
                        error.code
                    } else {
                        99
                    }
                    viewSurface.onCaseClick(resourcesSurface.getString(R.string.sending_error, errorId))
                }
            })
        // The subscription is kept so the composite can dispose it together with those from
        // retrySubmit.
        disposables.add(subscription)
    }

    /**
     * Only saves locally, with a new lastSavedDate; both results and errors of the save are
     * ignored.
     */
    fun retrySubmit() {
        feedback?.let {
            replaceAttachment()
            it.lastSavedDate = Date()
            val disposable = dispatcherSurface.createRequest(useCaseFactory.saveFeedback(it))
                .subscribe({ }, { })
            disposables.add(disposable)
        }
    }

    /**
     * Example: imageFilePath "a.jpg" and tempFilePath "b.jpg" call setTag("a.jpg"), then
     * imageFilePath becomes "b.jpg" and tempFilePath null.
     */
    fun replaceAttachment() {
        feedback?.let { item ->
            val pendingTag = item.tempFilePath
            if (!pendingTag.isNullOrEmpty()) {
                item.imageFilePath?.let {
                    // When the pending path equals the current one, setTag is skipped, and the
                    // assignment below keeps the same path.
                    if (it != pendingTag) {
                        fileSurface.setTag(it)
                    }
                }
                item.imageFilePath = item.tempFilePath
                item.tempFilePath = null
            } else {
                // With no pending path, an existing image path is passed to setTag and cleared, so
                // "a.jpg" leaves imageFilePath null.
                item.imageFilePath?.let {
                    fileSurface.setTag(it)
                    item.imageFilePath = null
                }
            }
        }
    }
}
