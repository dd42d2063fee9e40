package app.ui

import app.contracts.DialogPresenter

/**
 * Resource-id dialogs on a [DialogPresenter]; the mask follows
 * DialogPresenter.AlertDialogs.showResourceDialog (bit k resets the k-th argument after the host).
 */
object DialogFactory {
    @JvmStatic
    fun show(
        host: DialogPresenter,
        titleText: Int?,
        messageText: Int?,
        firstActionText: Int?,
        onFirst: (() -> Unit)?,
        secondActionText: Int?,
        onSecond: (() -> Unit)?,
        cancelable: Boolean?,
        onDismiss: (() -> Unit)?,
        mask: Int
    ) {
        DialogPresenter.AlertDialogs.showResourceDialog(
            host, titleText, messageText, firstActionText, onFirst,
            secondActionText, onSecond, cancelable, onDismiss, mask
        )
    }
}
