package app.core.base.shared.common

import androidx.annotation.StringRes
import app.analytics3.PromptPresenter
import app.contracts.showTextDialog
import app.format.CurrencyFormat
import app.ui.ResourceProvider

/** Fare texts and the prompts of the contactless payment screens. */
object FeedbackHelper {

    /** A fare as shown ([text]) and as read out ([accessibilityText]). */
    class FormattedFare(val text: String?, val accessibilityText: String?)

    /** Formats [cents] for display and for accessibility. */
    fun formatFare(cents: Int, resources: ResourceProvider): FormattedFare =
        FormattedFare(CurrencyFormat.formatCents(cents), app.format.formatFare(cents, resources))

    /**
     * Shows a prompt with a positive button only; [onPositive] runs on its tap and [onDismiss] whenever
     * the prompt closes.
     */
    fun showPrompt(
        prompts: PromptPresenter,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positive: Int,
        onPositive: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        cancelable: Boolean = true,
    ) {
        prompts.showDialogWithoutNeutralButton(
            title,
            message,
            positive,
            onPositive ?: {},
            null,
            {},
            cancelable,
            onDismiss ?: {},
        )
    }

    /** Shows a prompt of given texts whose positive button runs [onPositive]. */
    fun showTextPrompt(
        prompts: PromptPresenter,
        title: String,
        message: String,
        positive: String,
        onPositive: () -> Unit,
    ) {
        prompts.showTextDialog(title, message, positive, onPositive)
    }
}
