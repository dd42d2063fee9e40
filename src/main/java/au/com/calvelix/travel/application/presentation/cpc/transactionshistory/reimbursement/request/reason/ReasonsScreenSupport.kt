package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import android.util.TypedValue
import androidx.annotation.ColorRes
import app.contracts.DialogPresenter
import app.cpc.reimbursement2.PromptsHolder
import app.di7.CpcRequestReimbursementStateModule
import app.util.googleDocsViewerUrl as toGoogleDocsViewerUrl
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView
import di.AppComponent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** The reasons screen's name for its presenter. */
typealias CpcReimbursementReasonsPresenter = ReimbursementReasonPresenter

/** The shared reimbursement component (state holder included), created on first use. */
fun App.createComponent(existingState: CpcRequestReimbursementStateHolder?): CpcRequestReimbursementStateModule =
    getReimbursementComponent(existingState)

val CpcRequestReimbursementStateModule.rootComponent: AppComponent get() = appComponent

val CpcRequestReimbursementStateModule.parentComponent: CpcRequestReimbursementStateModule get() = self

/** The chosen reason is the flow's mode state. */
val CpcRequestReimbursementStateHolder.selectedReason get() = modeState

/** The typed description is the flow's fare state (SubmitPersonalDetailsTask sends it as additionalInfo). */
val CpcRequestReimbursementStateHolder.reasonDescription get() = fareState

/** The dialog host behind the sensitive-information check. */
val PromptsHolder.host: DialogPresenter get() = prompts

val CpcLanteRoUserProfile.mobile: String? get() = phoneNumber

val CpcLanteRoUserProfile.isComplete: Boolean get() = hasFirstNameAndLastName

fun googleDocsViewerUrl(url: String): String = url.toGoogleDocsViewerUrl()

/**
 * Sets up the description input: text size in pixels, counter label colour; the input keeps its
 * own height.
 */
fun CharacterCountEditTextView.setup(
    initialText: String?,
    hint: String,
    inputLimit: Int,
    textSize: Float,
    listener: CharacterCountEditTextView.TextChangeListener?,
    @ColorRes characterCountColor: Int
) {
    val input = binding.inputField
    setup(initialText, hint, inputLimit, input.layoutParams?.height?.toFloat() ?: -2f, listener, null)
    input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.labelText.setTextColor(context.resources.getColor(characterCountColor))
}

/**
 * Next with a reason, the acknowledgement and a description free of card-like digit runs.
 * A signed-in user on a registered list has the profile loaded: a complete profile submits at
 * once (ProfileLoadConsumer), otherwise, or when loading fails, the personal details screen
 * opens (ProfileErrorConsumer).
 */
class ProceedAction(private val presenter: ReimbursementReasonPresenter) : () -> Unit {
    override fun invoke() {
        // hideKeyboard is the view's progress-indicator call (see loadTransactions).
        presenter.viewSurface.hideKeyboard()
        val repository = presenter.cpcUseCaseFactory.cpcRepository
        val signedIn = presenter.stateHolder.config?.isLanteRoUserSignedIn ?: false
        val load: Single<Any> = when {
            !signedIn -> Single.error(RuntimeException("User is not logged in to Transport Connect"))
            presenter.transactionListConfig.mode is CpcTransactionListConfig.TransactionListMode.Unregistered ->
                Single.error(RuntimeException("User is logged in but is trying to reimburse from a newly added CTP card"))
            else -> Single.fromCallable<Any> { repository.loadUserProfile() }.subscribeOn(Schedulers.io())
        }
        presenter.dispatcherSurface.createSession(load)
            .subscribe(ProfileLoadConsumer<Any>(presenter), ProfileErrorConsumer<Throwable>(presenter))
    }
}

/** "Edit" in the sensitive-information dialog: back to the description, with the keyboard. */
class EditAction(private val presenter: ReimbursementReasonPresenter) : () -> Unit {
    override fun invoke() {
        // showProgress is the view's focus-the-description call.
        presenter.viewSurface.showProgress()
        presenter.keyboardSurface.show()
    }
}

/** Opens the url in the browser (AppNavigator's url dialog). */
fun app.navigation.AppNavigator.openUrl(url: String) = showDialog(url)

/** Drops focus from whichever view of the screen holds it. */
fun ReimbursementReasonPresenter.ReasonView.clearFocus() {
    (this as? android.app.Activity)?.currentFocus?.clearFocus()
}
