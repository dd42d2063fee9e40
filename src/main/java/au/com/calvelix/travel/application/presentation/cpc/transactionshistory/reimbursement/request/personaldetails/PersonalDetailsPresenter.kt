/*
 * Drives the personal details screen of a reimbursement request. On start it fills the view's four
 * fields from the shared request state, locks a saved email and hands the view's methods to the
 * shared reimbursement submitter as callbacks. The view reads the keyboard provider and loading
 * overlay through the two getters below.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails

import androidx.annotation.IdRes

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import app.cpc.reimbursement.ReimbursementPresenter
import app.navigation.ActivityProvider
import app.analytics3.LoadingOverlay

import javax.inject.Inject

import mvp.BasePresenter

class PersonalDetailsPresenter @Inject constructor(
    val viewSurface: PersonalDetailsView,
    private val stateHolder: CpcRequestReimbursementStateHolder,
    val personalDetailsFields: PersonalDetailsFields,
    private val loadingStateComponent: LoadingOverlay,
    private val keyboardSurface: ActivityProvider,
    val submitReimbursement: ReimbursementPresenter
): BasePresenter() {
    override fun start() {
        // Values come from the state's current uiState, which PersonalDetailsFields.setFieldValue
        // updates.
        val personalDetails = stateHolder.uiState.value
        viewSurface.setFirstName(personalDetails.firstName)
        viewSurface.setLastName(personalDetails.lastName)

        val email = personalDetails.email
        viewSurface.setEmail(email)
        // With email "" the field stays editable; any saved email, even one character, disables
        // it.
        if (email.length > 0) {
            viewSurface.disableEmailField()
        }

        viewSurface.setMobile(personalDetails.mobile)

        // By position these fill onFieldsValidated, onSuccess, onError and handleValidationFailed,
        // as named in the reasons presenter's call, so close runs on success and
        // scrollToViewWithError gets the id of the failing field.
        submitReimbursement.setCallbacks(viewSurface::showSuccess, viewSurface::close, viewSurface::showSubmitFailed, viewSurface::scrollToViewWithError)
    }


    /** The keyboard, hidden when the last field's done action is pressed. */
    val hideableView: ActivityProvider get() = keyboardSurface

    /** The loading overlay, read by the screen to ignore back and up while submitting. */
    val loadingState: LoadingOverlay get() = loadingStateComponent

    interface PersonalDetailsView{
        /** The screen's presenter, which receives its lifecycle. */
        val presenterContract: mvp.Presenter
        fun close()
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setEmail(email: String)
        fun setMobile(mobile: String)
        fun disableEmailField()
        fun clearCurrentFocus()
        fun showSuccess()
        fun showSubmitFailed()
        fun scrollToViewWithError(@IdRes v: Int)
    }

}
