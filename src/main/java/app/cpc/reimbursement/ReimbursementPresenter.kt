/*
 * Runs the submission of a reimbursement request. submit hides the keyboard, optionally checks the
 * personal-details form, then runs SubmitPersonalDetailsTask on the IO scheduler through the
 * dispatcher's session. On success it logs analytics, stores the submission id and opens the
 * success screen; on failure it restores the toolbar and picks a dialog or field errors by
 * exception type. The view's reactions come through setCallbacks, which must run before submit or
 * showValidationErrors.
 */
package app.cpc.reimbursement

import app.contracts.showResourceDialogWithoutNeutral

import android.content.Intent
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.contracts.AnalyticsComponent
import app.error.DataAccessDeniedException
import app.error.NoConnectionException
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.lantero.signin.LanteRoRepository
import app.result.CpcRequestReimbursementResultHandler
import app.cpc.tasks.SubmitPersonalDetailsTask
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsFields
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessActivity
import disposables.CompositeDisposable as DisposableGroup
import exceptions.CpcReimbursementException as MissingDetailsException
import app.cpc.repository.CpcRepository.CpcEligibility
import app.result.ResultCode
import javax.inject.Inject
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as ResultObserver
import reimbursement.model.CpcReimbursementSubmission as Submission

class ReimbursementPresenter @Inject constructor(
  private val resourcesSurface: AndroidResourceProvider,
  private val keyboardSurface: ActivityProvider,
  val personalDetailsFields: PersonalDetailsFields,
  private val loadingStateComponent: LoadingOverlay,
  private val toolbarComponent: ToolbarController,
  private val dispatcherSurface: ActivityTaskDispatcher,
  private val cpcUseCaseFactory: LanteRoRepository,
  private val stateHolder: CpcRequestReimbursementStateHolder,
  val cpcRequestReimbursementRouter: CpcRequestReimbursementResultHandler,
  private val promptsComponent: PromptPresenter,
  private val analyticsComponent: AnalyticsComponent,
  private val accessibilityComponent: AccessibilityAnnouncer,
) {
  /**
   * Holds each submission's observer so all subscriptions can be disposed together.
   */
  private val compositeDisposable = DisposableGroup()
  val errorListener = ValidationErrorListener()

  /**
   * These four are set only by setCallbacks; reading any of them before that call throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var onFieldsValidated: () -> Unit
  private lateinit var onSuccess: () -> Unit
  private lateinit var onError: () -> Unit
  private lateinit var handleValidationFailed: (Int) -> Unit

  /**
   * The error summary is always announced. Focus moves to the first invalid field only when
   * accessibility is reported off, so screen-reader users get the announcement alone.
   */
  fun showValidationErrors() {
    val message = resourcesSurface.getString(R.string.reimbursement_message)
    accessibilityComponent.announce(message)

    if (!accessibilityComponent.isEnabled) {
      val firstInvalidFieldId = personalDetailsFields.formHelper.firstInvalidId
      handleValidationFailed(firstInvalidFieldId)
    }
  }

  /**
   * Calling this again replaces the earlier callbacks. A retry started from an error dialog uses
   * whichever callbacks are current at that moment.
   */
  fun setCallbacks(
    onFieldsValidated: () -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    handleValidationFailed: (Int) -> Unit
  ) {
    this.onFieldsValidated = onFieldsValidated
    this.onSuccess = onSuccess
    this.onError = onError
    this.handleValidationFailed = handleValidationFailed
  }

  /**
   * With isValidationRequired false, the form check is skipped and incomplete details go straight
   * to the task. Every retry passes the same flag on.
   */
  fun submit(isValidationRequired: Boolean) {
    keyboardSurface.hide()

    // Only validate if the validation is required
    if (isValidationRequired && !personalDetailsFields.formHelper.allComplete()) {
      showValidationErrors()
      return
    }

    // The overlay and the submitting title are reset only in the error branch; on success they
    // stay while the success screen opens.
    loadingStateComponent.showOverlay()
    onFieldsValidated()
    toolbarComponent.setTitle(R.string.reimbursement_toolbar_component_title_submit)

    // A missing config counts as not signed in.
    val isLanteRoUserSignedIn = stateHolder.config?.isLanteRoUserSignedIn ?: false

    val submitPersonalDetailsTask = SubmitPersonalDetailsTask(
      isNew = isLanteRoUserSignedIn,
      personalDetails = stateHolder.uiState.value,
      extraDetails = stateHolder.modeState.value,
      additionalInfo = stateHolder.fareState.value.orEmpty(),
      phone = stateHolder.config?.eligible?.tripReferenceNumber,
      cpcRepository = cpcUseCaseFactory.cpcRepository
    )

    // fromCallable delays the task until subscription, and subscribeOn runs it on the IO pool
    // rather than the calling thread.
    val submission = io.reactivex.rxjava3.core.Single.fromCallable(submitPersonalDetailsTask)
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    val submissionSession = dispatcherSurface.createSession(submission)

    // The success value arrives untyped and is cast to the submission model; any other type throws
    // ClassCastException inside this consumer.
    val disposable = ResultObserver({ submitted: Any ->
      val result = submitted as Submission
      analyticsComponent.logReimbursementSubmittedSuccess(cpcUseCaseFactory.isCpcRegistered())
      // The submission id is stored in the state holder before navigating away.
      stateHolder.iconResState.set(result.submissionId)
      // The success screen is started from the router's activity rather than from a context held
      // by this presenter.
      val previousActivity = cpcRequestReimbursementRouter.activity
      previousActivity.startActivity(Intent(previousActivity, CpcReimbursementSuccessActivity::class.java))
      onSuccess()
    }, { throwable: Throwable ->
      loadingStateComponent.hideLoading()
      onError()
      toolbarComponent.setTitle(R.string.reimbursement_toolbar_component_title)
      // The branch is chosen by exception type. Retry dialogs call submit again with the same
      // flag, so validation runs again if it was required.
      when (throwable) {
        is NoConnectionException -> {
          // Offline case: a retry dialog is shown, and unlike the other branches no failure
          // analytics are logged.
          promptsComponent.showResourceDialogWithoutNeutral(
            R.string.reimbursement_alert_dialog_submit, R.string.reimbursement_alert_dialog_2, R.string.reimbursement_alert_dialog_3,
            { submit(isValidationRequired) }, R.string.select_card_error_text, EmptyAction, false
          )
        }
        is MissingDetailsException -> {
          analyticsComponent.logReimbursementSubmittedFailed(CpcEligibility.isEnabled(cpcUseCaseFactory.cpcRepository))
          // Rejected contact details become field errors, and then the usual announcement and
          // focus path runs.
          if (throwable.errors.contains(MissingDetailsException.ErrorType.CONTACT)) {
            personalDetailsFields.mobileField.setError(R.string.reimbursement_mobile_field_error)
          }
          if (throwable.errors.contains(MissingDetailsException.ErrorType.EMAIL)) {
            personalDetailsFields.emailField.setError(R.string.reimbursement_mobile_field_error)
          }
          showValidationErrors()
        }
        is DataAccessDeniedException -> {
          analyticsComponent.logReimbursementSubmittedFailed(CpcEligibility.isEnabled(cpcUseCaseFactory.cpcRepository))
          // Denied access offers no retry: the only button ends the flow with
          // ResultCode.UNSUCCESSFUL, and the dialog cannot be cancelled.
          promptsComponent.showResourceDialogWithoutNeutral(
            messageResId = R.string.reimbursement_message_submit,
            positiveResId = R.string.runtime_permission_run_time_permission_educational_screen,
            positiveAction = { cpcRequestReimbursementRouter.handleFlowResult(ResultCode.UNSUCCESSFUL) },
            cancelable = false
          )
        }
        else -> {
          // Any other error logs the failure and shows the generic retry dialog.
          analyticsComponent.logReimbursementSubmittedFailed(CpcEligibility.isEnabled(cpcUseCaseFactory.cpcRepository))
          promptsComponent.showResourceDialogWithoutNeutral(
            R.string.reimbursement_alert_dialog, R.string.reimbursement_alert_dialog_2_submit, R.string.reimbursement_alert_dialog_3,
            { submit(isValidationRequired) }, R.string.select_card_error_text, EmptyErrorAction, false
          )
        }
      }
    })

    // Subscribing through the session starts the task, and the observer is then added to the group
    // so it can be disposed with it.
    submissionSession.subscribe(disposable)
    compositeDisposable.add(disposable)
  }
}
