/*
 * Presenter for the feedback details screen. On each resume it reloads the stored Feedback from
 * the LocationDataSource and shows its attachment. When shouldRefresh is set, it also fills the
 * view with category or operator lists, date labels, a service name, mode-specific hint rows and
 * the description. On pause it writes the Feedback back, and returningFromSettings decides whether
 * the next resume fills the form again. Each resume ends by handing this presenter and the view to
 * the FeedbackSubmitter, and onDestroy disposes both the submitter's disposables and this
 * presenter's own.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.Manifest
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.annotation.IdRes
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.OptionGroupFilter
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources
import mvp.BasePresenter
import app.feedback.details.AccessibilityStateListener
import app.feedback.details.FeedbackIdType
import app.contracts.AnalyticsComponent
import app.contracts.LocationDataSource
import app.contracts.PermissionChecker
import feedback3.FeedbackScreen
import feedback3.FeedbackSubmitter
import app.format.ValidatorGroup
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.navigation.ImageCompressor
import app.ui.FeatureFlags
import app.ui.ResourceProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.callbacks.lorvario.SwitchRunnable
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import app.billing.DialogHelper
import app.validation.ConsentField
import app.validation.RequiredTextField

/**
 * Collaborators are public JvmField properties so helper classes holding the presenter, such as
 * FeedbackDialogListener, can reach them directly.
 */
class FeedbackDetailsPresenter @Inject constructor(
    @JvmField val mViewSurface: FeedbackDetailsView,
    @JvmField val resourcesSurface: ResourceProvider,
    @JvmField val mAnalyticsComponent: AnalyticsComponent,
    @JvmField val useCaseFactory: DialogHelper,
    @JvmField val feedbackNavigator: LocationDataSource,
    @JvmField val dispatcherSurface: ActivityTaskDispatcher,
    @JvmField val mAccessibilityComponent: AccessibilityAnnouncer,
    @JvmField val mPermissionsComponent: PermissionChecker,
    @JvmField val fileSurface: ImageCompressor,
    @JvmField val mPromptsComponent: PromptPresenter,
    @JvmField val mLoadingStateComponent: LoadingOverlay,
    @JvmField val mToolbarComponent: ToolbarController,
    @JvmField val mNavigationSurface: AppNavigator,
    @JvmField val systemSurface: FeatureFlags,
    @JvmField val feedbackSubmissionHelper: FeedbackSubmitter
) : BasePresenter(), PermissionChecker.PermissionCallback, FeedbackScreen {

    /**
     * Disposed in onDestroy; RxJava disposes anything added to a CompositeDisposable after that
     * point straight away.
     */
    @JvmField val disposables = CompositeDisposable()

    /**
     * None of these fields is assigned here, and every use goes through a safe call, so a null
     * field is simply skipped.
     */
    @JvmField var busNumberField: RequiredTextField? = null
    @JvmField var busStopField: RequiredTextField? = null
    @JvmField var phoneNumberInput: RequiredTextField? = null
    @JvmField var emailInput: RequiredTextField? = null
    @JvmField var fileAttachment: ConsentField? = null
    @JvmField var carriageField: RequiredTextField? = null

    /**
     * Replaced from feedbackNavigator on every resume and may be null; pause saves it back only
     * when it is non-null.
     */
    @JvmField var journey: Feedback? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, and
     * showKeyboardDelayed posts its runnables there.
     */
    @JvmField val handler = Handler()
    /**
     * Read only by onPermissionGranted for request 1; nothing in this class assigns it.
     */
    @JvmField var pendingFilePath: String? = null
    /**
     * When true at pause, shouldRefresh is left as it was; pause then resets it to false, so it
     * covers one pause only.
     */
    @JvmField var returningFromSettings = false
    /**
     * Starts true so the first resume fills the form. A pause clears it unless
     * returningFromSettings is set, and the refresh block sets it back to true. In effect a later
     * resume refills the form only after a pause that happened while returningFromSettings was
     * true.
     */
    @JvmField var shouldRefresh = true

    @JvmField
    val formState = ValidatorGroup()

    /** Added on every resume and removed on every pause, so a paused or destroyed screen keeps none. */
    @JvmField val accessibilityStateListener = AccessibilityStateListener(this)

    /**
     * Hides the loading overlay and restores the help title in the toolbar.
     */
    override fun showError() {
        mLoadingStateComponent.hideLoading()
        val pageTitle = resourcesSurface.getString(R.string.feedback_help)
        mToolbarComponent.setTitle(pageTitle)
    }

    /**
     * The summary and mode label are taken from the submitter and sent to analytics before the
     * view's onRetryClick runs.
     */
    override fun showEmpty() {
        val summary = feedbackSubmissionHelper.buildSummary()
        val modeLabel = feedbackSubmissionHelper.getModeLabel()
        mAnalyticsComponent.trackFeedbackSent(summary, modeLabel)
        mViewSurface.onRetryClick()
    }

    /**
     * Shows the blocking overlay and switches the toolbar title for the length of the submission.
     */
    override fun showProgress() {
        mLoadingStateComponent.showOverlay()
        val bar = resourcesSurface.getString(R.string.submitted_using)
        mToolbarComponent.setTitle(bar)
    }

    /**
     * The step string comes from the activity class through the LocationDataSource and goes
     * straight to the view.
     */
    override fun initView() {
        val step = feedbackNavigator.resolveClassName(FeedbackDetailsActivity::class.java)
        mViewSurface.showStep(step)
    }

    /**
     * Acts only for the storage-write permission with request id 1 and a non-null pendingFilePath;
     * any other combination does nothing.
     */
    override fun onPermissionGranted(requestId: Int, permission: String) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
            if (requestId == 1) {
                // Copied to a local so the null check smart-casts, since the property is mutable.
                val attachedFiles = pendingFilePath
                if (attachedFiles != null) {
                    mViewSurface.attachFile(attachedFiles)
                }
            }
        }
    }

    /**
     * The submitter's disposables are disposed first, then this presenter's own.
     */
    override fun onDestroy() {
        feedbackSubmissionHelper.disposables.dispose()
        disposables.dispose()
    }

    /**
     * Unless the screen is returning from settings, this clears shouldRefresh, so the next resume
     * keeps the current form contents.
     */
    override fun onPause() {
        if (!returningFromSettings) {
            shouldRefresh = false
        }
        // Local copy allows the smart cast before saving.
        val current = journey
        if (current != null) {
            feedbackNavigator.setLastLocation(current)
        }
        returningFromSettings = false
        // Pairs with the add in onResume, so only a resumed screen holds the listener.
        mAccessibilityComponent.removeStateListener(accessibilityStateListener)
    }

    override fun onResume() {
        // The localized title string doubles as the analytics screen name.
        val title = resourcesSurface.getString(R.string.title_help_take_it_easy_on_me_here)
        mAnalyticsComponent.logScreenView(title)
        journey = feedbackNavigator.getLastLocation()
        // TextUtils.isEmpty is true for null, so a null journey or null path both lead to
        // showNoAttachment.
        val isEmpty = TextUtils.isEmpty(journey?.imageFilePath)
        if (!isEmpty) {
            mViewSurface.showAttachmentImage("file://" + journey?.imageFilePath)
        } else {
            mViewSurface.showNoAttachment()
        }
        if (shouldRefresh) {
            val serviceFeedback = journey
            // Option lists, dates, prompt and hints are set up only for modes in SERVICE_TYPES;
            // any other mode goes straight to the description part.
            if (serviceFeedback != null && ServiceTypeResources.SERVICE_TYPES.contains(serviceFeedback.mode)) {
                mViewSurface.showTitleBar()
                mViewSurface.hideOptions()
                mViewSurface.showOnDemandDetails()

                val treeNode = feedbackNavigator.getSelectedItems()
                val categoryNames = OptionGroupFilter(treeNode)
                    .filter(serviceFeedback.topic)
                    .map { it.value.name }
                    .toMutableList()
                // Leading blank entry stands for "nothing selected"
                categoryNames.add(0, "")
                // Sorting after inserting the blank keeps it at index 0, because the empty string
                // sorts before every non-empty string.
                categoryNames.sort()

                // Size 2 means exactly one real category, which is preselected at index 1.
                if (categoryNames.size == 2) {
                    mViewSurface.showSelectableList(1, categoryNames)
                } else {
                    // indexOf returns -1 when the stored name is missing and 0 when it is blank,
                    // and both show an unselected list. For example, with ["", "A", "B"] and
                    // stored name "B", index 2 is selected. With duplicate names, the first match
                    // wins.
                    val index = categoryNames.indexOf(serviceFeedback.taxonomyLevelTwoName)
                    if (index < 1) {
                        mViewSurface.showOptionsList(categoryNames)
                    } else {
                        mViewSurface.showSelectableList(index, categoryNames)
                    }
                }

                val startDate = serviceFeedback.occurrenceDate
                val defaultStartDateString = resourcesSurface.getString(R.string.label_select_date)
                val startLabel = resourcesSurface.getString(R.string.label_select_date)
                // The label and the default text come from the same resource.
                mViewSurface.setStartDate(startDate, startLabel, defaultStartDateString)

                // An end date is passed only when isTimeSet is exactly true, and it reuses
                // occurrenceDate. Null or false passes null.
                val endDate = if (serviceFeedback.isTimeSet == true) serviceFeedback.occurrenceDate else null
                val endLabel = resourcesSurface.getString(R.string.label_select_date_title)
                val defaultEndDateString = resourcesSurface.getString(R.string.label_select_date_title)
                mViewSurface.setEndDate(endDate, endLabel, defaultEndDateString)

                // A null mode and any unlisted mode both yield an empty service name.
                val service = when (serviceFeedback.mode) {
                    null -> ""
                    "Bus" -> resourcesSurface.getString(R.string.bus)
                    "Ferry" -> resourcesSurface.getString(R.string.ferry)
                    "Metro" -> resourcesSurface.getString(R.string.metro)
                    "Train" -> resourcesSurface.getString(R.string.train)
                    "Regional Train" -> resourcesSurface.getString(R.string.regional_train)
                    "Light Rail" -> resourcesSurface.getString(R.string.light_rail)
                    "On Demand" -> resourcesSurface.getString(R.string.on_demand)
                    else -> ""
                }
                // A null location becomes an empty prompt label.
                val label = serviceFeedback.occurrenceLocation ?: ""
                val elementHeight = resourcesSurface.getDimension(R.dimen.details_min_element_height_elevated)
                mViewSurface.setupPrompt(label, service, elementHeight)
                val serviceDetails = serviceFeedback.occurrenceLocation
                // The location text is copied into phoneNumberInput.
                phoneNumberInput?.setValue(serviceDetails)
                journey?.occurrenceLocation = serviceDetails

                // Rows are added in the order written. Rows with a FeedbackIdType carry a search
                // type and the rest carry null. A mode not listed, including "On Demand", adds no
                // rows.
                val hints = ArrayList<HintItemAdapter.HintItemRow>()
                when (serviceFeedback.mode) {
                    "Bus" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_bus_number), FeedbackIdType.BUS_NUMBER))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_bus_driver), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_route_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_bus_stop), FeedbackIdType.BUS_STOP))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_busDriverNo), FeedbackIdType.BUS_DRIVER_NUMBER))
                    }
                    "Ferry" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_departure_location), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_ferry_destination), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_loading_zone_no), null))
                    }
                    "Metro" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.advanceTicket), FeedbackIdType.METRO_CARRIAGE_ID))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_station), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_metro_platform_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_metroTrack), null))
                    }
                    "Train" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_train_number), FeedbackIdType.TRAIN_CARRIAGE_ID))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_carriageNo), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_station_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_platform_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_track_number), null))
                    }
                    "Regional Train" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_regional_train_number), FeedbackIdType.REGIONAL_TRAIN_CARRIAGE_ID))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_coach_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_origin), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_source), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_destination), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_train_operator), null))
                    }
                    "Light Rail" -> {
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_tram_number), null))
                        hints.add(HintItemAdapter.HintItemRow(resourcesSurface.getString(R.string.hint_stop_number), null))
                    }
                    else -> {}
                }

                if (serviceFeedback.mode == "On Demand") {
                    mViewSurface.showOnDemandLoading()
                    // A null saved-locations list becomes an empty list. Unlike the categories,
                    // operators are not sorted, so they keep the source order after the leading
                    // blank.
                    val operators = feedbackNavigator.getSavedLocations()
                        ?.map { it.name }
                        ?.toMutableList()
                        ?: ArrayList()
                    operators.add(0, "")
                    // The same selection rule as the categories: a single real operator is
                    // preselected. Otherwise the stored taxonomyLevelThreeName is looked up, and
                    // index below 1 shows an unselected list.
                    if (operators.size == 2) {
                        mViewSurface.setSelectedOption(1, operators)
                    } else {
                        val operatorPosition = operators.indexOf(serviceFeedback.taxonomyLevelThreeName)
                        if (operatorPosition < 1) {
                            mViewSurface.showOptions(operators)
                        } else {
                            mViewSurface.setSelectedOption(operatorPosition, operators)
                        }
                    }
                } else if (!hints.isEmpty()) {
                    mViewSurface.showTransportOptions(hints, DetailsResultListener(this))
                }
            }
            // This part runs for every refresh, even with a null journey or a mode outside
            // SERVICE_TYPES, and passes a null description through as is.
            val descriptionText = journey?.description
            val descriptionHint = resourcesSurface.getString(R.string.hint_tell_us_about_it)
            val descriptionHeight = resourcesSurface.getDimension(R.dimen.details_min_element_height)
            mViewSurface.showDescriptionField(descriptionText, descriptionHint, descriptionHeight)
            // The description text is copied into emailInput.
            emailInput?.setValue(journey?.description)
            // Errors left over from the previous visit are cleared on these fields.
            busNumberField?.clearError()
            busStopField?.clearError()
            carriageField?.clearError()
            mViewSurface.showDetailsFields()
            mViewSurface.enableInputs()
            // Restores the flag so that only a later pause can clear it.
            shouldRefresh = true
        }
        val accessibilityDisabled = !mAccessibilityComponent.isEnabled()
        // Submit is enabled exactly when the accessibility component reports not enabled.
        mViewSurface.setSubmitEnabled(accessibilityDisabled)
        // The state listener is added on every resume and removed again on pause.
        mAccessibilityComponent.addStateListener(accessibilityStateListener)
        // Set on every resume, after the form is filled, so the submitter works with this
        // presenter and its current view.
        feedbackSubmissionHelper.feedbackSubmissionPresenter = this
        feedbackSubmissionHelper.viewSurface = this.mViewSurface
    }

    /**
     * Denial is ignored, so the pending file is not attached.
     */
    override fun onPermissionDenied(requestId: Int, permission: String) {
    }

    fun showKeyboardDelayed() {
        // Only when the accessibility component is enabled, a SwitchRunnable is posted to run
        // after KEYBOARD_DELAY.
        if (mAccessibilityComponent.isEnabled()) {
            handler.postDelayed(SwitchRunnable(mViewSurface, 1), KEYBOARD_DELAY)
        }
    }

    fun showUploadResult(result: Boolean) {
        var message = resourcesSurface.getString(R.string.feedback_submitted_title)
        // The result text is appended to the title with no separator, e.g. the title followed
        // directly by the submitted text.
        message += if (result) {
            resourcesSurface.getString(R.string.feedback_submitted)
        } else {
            resourcesSurface.getString(R.string.feedback_not_submitted)
        }
        mViewSurface.showMessage(message)
    }

    /**
     * View contract the presenter drives; it also takes the FeedbackScreen listener callbacks,
     * such as onRetryClick.
     */
    interface FeedbackDetailsView : FeedbackScreen.FeedbackScreenListener {
        fun showOnDemandLoading()
        fun setSelectedOption(position: Int, options: List<String>)
        fun showOptions(options: List<String>)
        fun showOptionsList(options: List<String>)
        fun showOnDemandDetails()
        fun showTransportOptions(
            options: ArrayList<HintItemAdapter.HintItemRow>,
            listener: DetailsResultListener
        )

        fun showDetailsFields()
        fun hideOptions()
        fun showTitleBar()
        fun enableInputs()
        fun selectSearchType(type: FeedbackIdType)
        fun showDescriptionField(descriptionText: String?, hint: String, height: Float)
        fun showDelayed(delay: Long)
        fun hideKeyboard()
        fun showSubmissionError()
        fun showAttachedFile(file: File?)
        fun attachFile(path: String)
        fun showMessage(message: String)
        fun clearFields()
        fun showKeyboard()
        fun setSubmitEnabled(enabled: Boolean)
        fun showLoading()
        fun dismissProgress()
        fun focusView(@IdRes viewId: Int)
        fun animateView(delay: Long, v: View)
        fun updateSelectionList(position: Int, options: List<String>)
        fun showSelectableList(position: Int, options: List<String>)
        fun setStartDate(date: Calendar?, label: String, defaultLabel: String)
        fun setEndDate(date: Calendar?, label: String, defaultLabel: String)
        fun showDropdown(options: List<String>)
        fun showNoAttachment()
        fun showAttachmentImage(filePath: String)
        fun showErrorMessage(message: String)
        fun showPermissionRationale()
        fun showNoPermission()
        fun setupPrompt(text: String, serviceName: String, height: Float)
        fun showStep(step: String)
    }

    companion object {
        /**
         * Delay in milliseconds (1.5 s) before the keyboard runnable runs.
         */
        private const val KEYBOARD_DELAY = 1500L
    }
}
