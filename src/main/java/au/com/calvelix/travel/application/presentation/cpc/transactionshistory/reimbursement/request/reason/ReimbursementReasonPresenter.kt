/*
 * Runs the reasons step of a reimbursement request. onCreate creates the four personal-detail
 * validators on the shared submitter and sets its callbacks so a successful submit closes this
 * screen. start shows the saved config and reason and loads the reasons list, or closes when no
 * config is held. The load runs LoadCpcDataTask on the io scheduler through a dispatcher session,
 * keeps the saved selection only if it is still offered and shows a retry dialog on failure. Other
 * screens reach its collaborators through the getters below.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import android.os.Bundle

import app.cpc.reimbursement.IgnoreIntAction
import app.cpc.reimbursement.ReimbursementPresenter
import app.cpc.reimbursement2.PromptsHolder
import app.cpc.tasks.LoadCpcDataTask
import app.contracts.AnalyticsComponent
import app.error.NoConnectionException
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.lantero.signin.LanteRoRepository
import app.result.CpcRequestReimbursementResultHandler
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsFields
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig

import reimbursement.model.CpcReimbursementReason as Reason

import javax.inject.Inject

import mvp.BasePresenter

class ReimbursementReasonPresenter @Inject constructor(
    val viewSurface: ReasonView,
    val dispatcherSurface: ActivityTaskDispatcher,
    private val sensitivityChecker: PromptsHolder,
    private val resourcesSurface: AndroidResourceProvider,
    val keyboardSurface: ActivityProvider,
    val stateHolder: CpcRequestReimbursementStateHolder,
    val cpcUseCaseFactory: LanteRoRepository,
    private val promptsComponent: PromptPresenter,
    private val analyticsComponent: AnalyticsComponent,
    private val accessibilityComponent: AccessibilityAnnouncer,
    val router: CpcRequestReimbursementResultHandler,
    private val cpcTransactionListConfig: CpcTransactionListConfig,
    private val navigationSurface: AppNavigator,
    val submitReimbursement: ReimbursementPresenter
) : BasePresenter() {

    /**
     * Holds the observer of each list load; every call to loadTransactions adds one.
     */
    private val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // The reasons screen reads these under its own names.
    val view: ReasonView get() = viewSurface
    val resourceProvider: AndroidResourceProvider get() = resourcesSurface
    val accessibility: AccessibilityAnnouncer get() = accessibilityComponent
    val sensitiveInfoCheck: PromptsHolder get() = sensitivityChecker
    val navigator: AppNavigator get() = navigationSurface
    val transactionListConfig: CpcTransactionListConfig get() = cpcTransactionListConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before ProfileLoadConsumer calls setFieldValue, which reads these lateinit
        // fields; the numbers 1 to 4 are passed as each field's error id.
        submitReimbursement.personalDetailsFields.createField(PersonalDetailsFields.FieldType.FIRST_NAME, submitReimbursement.errorListener, 1)
        submitReimbursement.personalDetailsFields.createField(PersonalDetailsFields.FieldType.LAST_NAME, submitReimbursement.errorListener, 2)
        submitReimbursement.personalDetailsFields.createField(PersonalDetailsFields.FieldType.EMAIL, submitReimbursement.errorListener, 3)
        submitReimbursement.personalDetailsFields.createField(PersonalDetailsFields.FieldType.MOBILE, submitReimbursement.errorListener, 4)

        // Only a successful submit has an effect here, closing this screen; validation results and
        // errors are ignored. PersonalDetailsPresenter.start sets its own callbacks on the same
        // submitter.
        submitReimbursement.setCallbacks(
            onFieldsValidated = {},
            onSuccess = { viewSurface.close() },
            onError = {},
            handleValidationFailed = IgnoreIntAction
        )

    }

    override fun start() {
        val config = stateHolder.config
        // A null config closes the screen without loading; showSummary below still runs in both
        // cases.
        if (config != null) {
            viewSurface.showConfig(config)
            viewSurface.setReasonText(stateHolder.fareState.value)
            loadTransactions()
        } else {
            viewSurface.close()
        }

        showSummary(false)
    }

    /**
     * Joins a formatted first part with, by showAll, the full or the short second part, with no
     * separator, and shows the result in the view's error message area.
     */
    fun showSummary(showAll: Boolean) {
        val firstPart = resourcesSurface.getFormattedString(R.string.reimbursement_reason_first_part)

        val secondPart = if (showAll) {
            resourcesSurface.getString(R.string.reimbursement_reason_summary)
        } else {
            resourcesSurface.getString(R.string.reimbursement_reason_summary_show_summary)
        }

        val text = firstPart + secondPart


        viewSurface.showErrorMessage(text)
    }

    fun loadTransactions() {
        viewSurface.clearFieldErrors()
        viewSurface.hideKeyboard()
        val configData = stateHolder.config

        val loadTaskFactory = cpcUseCaseFactory.cpcRepository
        // Without a config the signed-in flag defaults to false.
        val cpcTask = LoadCpcDataTask(loadTaskFactory, configData?.isLanteRoUserSignedIn ?: false)


        // Load on the background scheduler
        val cpcLoad = io.reactivex.rxjava3.core.Single.fromCallable(cpcTask)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val session = dispatcherSurface.createSession(cpcLoad)
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Reason>>(
            io.reactivex.rxjava3.functions.Consumer<List<Reason>> {
                val reasons = it
                val modeState = stateHolder.modeState
                // A saved reason no longer offered is cleared before showing: saved X with list
                // [A, B] resets the state to null and shows no selection, while a saved A stays
                // selected.
                if (reasons.contains(modeState.value).not()) {
                    modeState.value = null
                }
                val savedReason = modeState.value
                viewSurface.showTransactions(reasons, savedReason)
                viewSurface.hideProgress()
                viewSurface.refreshList()
            }, io.reactivex.rxjava3.functions.Consumer<Throwable> {
                viewSurface.hideProgress()
                val error = it

                // Without a connection the retry action reloads the list; any other error shows a
                // dialog whose action closes the screen instead.
                if (error is NoConnectionException) {
                    promptsComponent.showRetryDialog(R.string.reimbursement_reason_title_load_transactions, R.string.reimbursement_reason_message, R.string.select_card_error_text_2) { loadTransactions() }
                } else {
                    promptsComponent.showRetryDialog(R.string.reimbursement_reason_title, R.string.reimbursement_alert_dialog_2_submit, R.string.select_card_error_text_2) { viewSurface.close() }
                }
            }
        )
        session.subscribe(observer)
        // Kept in the composite so it can be disposed along with the other load observers.
        subscriptions.add(observer)
    }



    /** Ticking the acknowledgement clears its error; unticking leaves it for the next submit. */
    fun onAgreeCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            viewSurface.clearSelection()
        }
    }

    /**
     * ProfileErrorConsumer and ProfileLoadConsumer also call hideProgress on this view through
     * viewSurface.
     */
    interface ReasonView {
        fun showTransactions(reasons: List<Reason>, selectedReason: Reason?)
        fun showProgress()
        fun hideProgress()
        fun hideLoading()
        fun showEmptyState()
        fun showConfig(config: CpcRequestReimbursementStateHolder.CpcReimbursementConfig)
        fun refreshList()
        fun clearFieldErrors()
        fun close()
        fun showDatePicker()
        fun hideKeyboard()
        fun hasConnectionState(): Boolean
        fun setReasonText(reason: String?)
        fun clearSelection()
        fun showReasonPicker()
        fun showErrorMessage(message: String)
        fun showSubtitle(text: String)
        fun isReasonSelected(): Boolean

    }
}
