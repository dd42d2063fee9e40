package app.contracts

import androidx.annotation.StringRes
import app.analytics3.NoOpUnitAction

/**
 * Resource-id dialog with up to two buttons; the texts left out are not shown and the actions
 * left out do nothing. Same as showDialogWithoutNeutralButton, with named, optional arguments.
 */
fun DialogPresenter.showResourceDialogWithoutNeutral(
    @StringRes titleResId: Int? = null,
    @StringRes messageResId: Int? = null,
    @StringRes positiveResId: Int? = null,
    positiveAction: () -> Unit = NoOpUnitAction,
    @StringRes negativeResId: Int? = null,
    negativeAction: () -> Unit = NoOpUnitAction,
    cancelable: Boolean? = null,
    onDismissAction: () -> Unit = NoOpUnitAction
) {
    showDialogWithoutNeutralButton(
        titleResId,
        messageResId,
        positiveResId,
        positiveAction,
        negativeResId,
        negativeAction,
        cancelable,
        onDismissAction
    )
}

/**
 * Text dialog with up to two buttons; the texts left out are not shown and the actions left out
 * do nothing. Same as the String showDialog, without content descriptions.
 */
fun DialogPresenter.showTextDialog(
    title: String?,
    message: String?,
    positiveText: String?,
    positiveAction: () -> Unit = NoOpUnitAction,
    negativeText: String? = null,
    negativeAction: () -> Unit = NoOpUnitAction,
    cancelable: Boolean? = null,
    onDismissAction: () -> Unit = NoOpUnitAction
) {
    showDialog(
        title,
        message,
        null,
        positiveText,
        null,
        positiveAction,
        negativeText,
        null,
        negativeAction,
        cancelable,
        onDismissAction
    )
}
