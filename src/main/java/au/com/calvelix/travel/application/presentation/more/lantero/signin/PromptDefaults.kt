package au.com.calvelix.travel.application.presentation.more.lantero.signin

import androidx.annotation.StringRes
import app.analytics3.NoOpUnitAction
import app.contracts.DialogPresenter
import app.contracts.showResourceDialogWithoutNeutral

/**
 * Alert of the sign-in screen: a title, an optional message and one button running positiveAction.
 */
fun DialogPresenter.showAlert(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int? = null,
    positiveAction: () -> Unit = NoOpUnitAction,
    @StringRes positiveButtonRes: Int? = null
) {
    showResourceDialogWithoutNeutral(
        titleResId = titleRes,
        messageResId = messageRes,
        positiveResId = positiveButtonRes,
        positiveAction = positiveAction
    )
}
