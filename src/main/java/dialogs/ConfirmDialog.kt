package dialogs

import androidx.annotation.StringRes
import app.contracts.DialogPresenter

/**
 * A confirmation dialog whose positive button runs an action and whose negative button only
 * closes it.
 */
object ConfirmDialog {
    @JvmStatic
    fun show(
        prompts: DialogPresenter,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveText: Int,
        onConfirm: Runnable,
        @StringRes negativeText: Int
    ) {
        prompts.showConfirmDialog(title, message, positiveText, onConfirm, negativeText, Runnable { })
    }
}
