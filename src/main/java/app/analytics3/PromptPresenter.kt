/*
 * Shows snackbars and alert dialogs on a BaseActivity. Every snackbar is anchored to the
 * processing_container view and is added to a list, so one dismiss() call can close all of them.
 * Dialog overloads that take string resource ids resolve them to strings and delegate to the
 * string-based showDialog, which builds the AlertDialog and then sets accessibility content
 * descriptions on the shown views. Sequential messages are queued on the content view with growing
 * delays rather than shown at once.
 */
package app.analytics3

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.contracts.DialogPresenter
import app.dialog.InfoDialog
import app.functional.setActionColorFromTheme
import com.google.android.material.snackbar.Snackbar
import validation.ValidationMessages
import toolbar.BaseActivity

class PromptPresenter(private val activity: BaseActivity) : DialogPresenter {
    /**
     * Snackbars shown through showSnackbar or showSnackbarWithAction; entries stay until dismiss()
     * clears them, including ones that already closed on their own.
     */
    private val snackbars = ArrayList<Snackbar>()

    override fun dismiss() {
        for (snackbar in snackbars) {
            snackbar.dismiss()
        }
        // Cleared after the loop, so each snackbar is dismissed once and not again on a later
        // call.
        snackbars.clear()
    }

    override fun showSnackbar(@StringRes message: Int) {
        // Passes the do-nothing action, so dismissing this snackbar triggers nothing.
        showSnackbar(message, EmptyDismissAction)
    }

    override fun showSnackbar(
        @StringRes message: Int,
        onDismissAction: () -> Unit
    ) {
        // Resolves the resource with getText, keeping any styling, and shows it as a short
        // snackbar.
        showSnackbar(activity.getText(message), Snackbar.LENGTH_SHORT, onDismissAction)
    }

    override fun showActionDialog(
        title: CharSequence?,
        message: CharSequence,
        actionText: CharSequence,
        action: Runnable
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.select_card_error_text, null)
            .setPositiveButton(actionText) { _, _ -> action.run() }
            .show()
    }

    override fun showRetryDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes actionText: Int,
        action: Runnable
    ) {
        // Same button layout as showActionDialog, but every text comes from a string resource.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.select_card_error_text, null)
            .setPositiveButton(actionText) { _, _ -> action.run() }
            .show()
    }

    override fun showSequentialMessages(vararg messages: CharSequence) {
        // Fetched once before the loop, so a missing container throws before any message is
        // queued.
        val contentView = getContentView()
        for (i in messages.indices) {
            // Every message but the last is indefinite and stays until dismissed; with three
            // messages the first two are LENGTH_INDEFINITE and the third is LENGTH_SHORT.
            val length =
                if (i == messages.size - 1) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_INDEFINITE
            val message = messages[i]
            // Each message is posted 1.5 seconds after the previous one.
            if (i == 0) {
                // The first message waits 500 ms; message i waits 500 + 1500 * i, so three
                // messages are posted at 500, 2000 and 3500 ms.
                contentView.postDelayed(ShowMessageRunnable(this, message, length), 500L)
            } else {
                contentView.postDelayed(
                    ShowMessageTask(this, message, length),
                    500 + 1500L * i
                )
            }
        }
    }

    override fun showDismissibleDialog(startTimeout: Boolean, dismissAction: Function0<*>) {
        // Wraps dismissAction in a lambda that ignores its return value.
        InfoDialog(activity, startTimeout) { dismissAction() }.show()
    }

    override fun showDialog(title: CharSequence?, message: CharSequence) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        // A single positive button with no listener; pressing it just closes the dialog.
        alertDialogBuilder.setTitle(title).setMessage(message)
            .setPositiveButton(R.string.dialog_positive_button, null).show()
    }

    /** A titled message dialog. */
    fun showMessage(title: CharSequence?, message: CharSequence) = showDialog(title, message)

    /** Asks to confirm: [actionText] runs [action], cancel closes the dialog. */
    fun showConfirmation(@StringRes title: Int, @StringRes message: Int, @StringRes actionText: Int, action: Runnable) =
        showRetryDialog(title, message, actionText, action)

    override fun showMessage(message: CharSequence) {
        // A short snackbar whose dismissal does nothing.
        showSnackbar(message, Snackbar.LENGTH_SHORT, NoOpUnitAction)
    }

    fun getContentView(): View {
        // Looked up on each call, so snackbars attach to whatever processing_container the
        // activity holds at that moment.
        val contentView: View? = activity.findViewById(R.id.processing_container)
        // Throws IllegalStateException with the formatted message when the activity has no
        // processing_container view.
        checkNotNull(contentView) {
            ValidationMessages.format("Unable to show prompt since content view was not present")
        }
        return contentView
    }

    fun showSnackbar(
        message: CharSequence,
        length: Int,
        onDismissAction: () -> Unit
    ) {
        val snack = Snackbar.make(getContentView(), message, length)
        snack.addCallback(object : Snackbar.Callback() {
            // Runs on any dismissal, whatever the event code, including the one triggered by
            // dismiss().
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                onDismissAction.invoke()
            }

            override fun onShown(snackbar: Snackbar) {
                snackbar.view.announceForAccessibility(message)
            }
        })
        snack.setActionColorFromTheme()
        snack.show()
        // Added after show() so that dismiss() can close it later.
        snackbars.add(snack)
    }

    override fun showCustomDialog(
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveAction: () -> Unit,
        negativeButtonText: String?,
        negativeAction: () -> Unit,
        neutralButtonText: String?,
        onNeutralButtonClick: () -> Unit,
        cancelable: Boolean?,
        onDialogCancel: (() -> Unit)?,
        onDismissAction: () -> Unit
    ) {
        // Each part is set only when its argument is non-null, so a null button text leaves that
        // button out and its action is never wired.
        val builder = AlertDialog.Builder(activity).apply {
            if (title != null) setTitle(title)
            if (message != null) setMessage(message)
            if (positiveButtonText != null) {
                setPositiveButton(positiveButtonText) { _, _ -> positiveAction() }
            }
            if (negativeButtonText != null) {
                setNegativeButton(negativeButtonText) { _, _ -> negativeAction() }
            }
            if (neutralButtonText != null) {
                setNeutralButton(neutralButtonText) { _, _ -> onNeutralButtonClick() }
            }
            // Null keeps the builder's default cancelable setting.
            if (cancelable != null) setCancelable(cancelable)
            // Without onDialogCancel no cancel listener is set; the dismiss listener below still
            // runs when the dialog is cancelled.
            onDialogCancel?.let { cancelAction ->
                setOnCancelListener { cancelAction() }
            }
            setOnDismissListener { onDismissAction() }
        }
        builder.show()
    }

    override fun showSnackbarWithAction(
        length: Int,
        messageId: String,
        actionId: String,
        listener: View.OnClickListener
    ) {
        val snack = Snackbar.make(getContentView(), messageId, length)
        // messageId is used directly as the snackbar text; the callback announces it once the
        // snackbar is shown.
        snack.addCallback(AnnounceSnackbarCallback(messageId))
        snack.setAction(actionId, listener)
        snack.setActionColorFromTheme()
        snack.show()
        // Tracked like plain snackbars, so dismiss() closes it too.
        snackbars.add(snack)
    }

    override fun showDialog(
        title: String?,
        message: String?,
        messageDeliveryDesc: String?,
        positiveButtonText: String?,
        positiveButtonDeliveryDesc: String?,
        positiveAction: () -> Unit,
        negativeButtonText: String?,
        negativeButtonDeliveryDesc: String?,
        negativeAction: () -> Unit,
        cancelable: Boolean?,
        onDismissAction: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity).apply {
            if (title != null) setTitle(title)
            if (message != null) setMessage(message)
            if (positiveButtonText != null) {
                setPositiveButton(positiveButtonText) { _, _ -> positiveAction() }
            }
            if (negativeButtonText != null) {
                setNegativeButton(negativeButtonText) { _, _ -> negativeAction() }
            }
            if (cancelable != null) setCancelable(cancelable)
            setOnDismissListener { onDismissAction() }
        }
        // Content descriptions are set after show() because the dialog's views only exist once it
        // has been shown.
        val dialog = builder.show()
        if (messageDeliveryDesc != null) {
            // Safe call: if the message view is not found, the description is skipped.
            dialog.findViewById<TextView>(android.R.id.message)?.contentDescription =
                messageDeliveryDesc
        }
        // Gives screen readers text that can differ from the visible button label.
        if (positiveButtonDeliveryDesc != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).contentDescription =
                positiveButtonDeliveryDesc
        }
        if (negativeButtonDeliveryDesc != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).contentDescription =
                negativeButtonDeliveryDesc
        }
    }

    override fun showConfirmDialog(
        @StringRes titleResId: Int?,
        @StringRes messageResId: Int?,
        @StringRes positiveButtonResId: Int?,
        positiveAction: Runnable,
        @StringRes negativeButtonResId: Int?,
        negativeAction: Runnable
    ) {
        // Set by either button, so the dismiss listener, which also fires after a button click,
        // does not run a second action.
        var handled = false
        // Every id is forced non-null with !!, so a null id throws NullPointerException before any
        // dialog appears. The dialog is cancelable, and cancelling it leaves handled false, so the
        // dismiss listener then runs negativeAction.
        showDialog(
            activity.getString(titleResId!!),
            activity.getString(messageResId!!),
            null,
            activity.getString(positiveButtonResId!!),
            null,
            { handled = true; positiveAction.run() },
            activity.getString(negativeButtonResId!!),
            null,
            { handled = true; negativeAction.run() },
            true
        ) { if (!handled) negativeAction.run() }
    }

    override fun showDialog(
        @StringRes titleResId: Int?,
        @StringRes messageResId: Int?,
        @StringRes messageDeliveryDescriptionResId: Int?,
        @StringRes positiveButtonTextResId: Int?,
        @StringRes positiveButtonDeliveryDescriptionResId: Int?,
        positiveAction: () -> Unit,
        @StringRes negativeButtonTextResId: Int?,
        @StringRes negativeButtonDeliveryDescriptionResId: Int?,
        negativeAction: () -> Unit,
        cancelable: Boolean?,
        onDismissAction: () -> Unit
    ) {
        // Null resource ids stay null, so the string overload leaves out the matching element or
        // description.
        showDialog(
            title = titleResId?.let { activity.getString(it) },
            message = messageResId?.let { activity.getString(it) },
            messageDeliveryDesc = messageDeliveryDescriptionResId?.let { activity.getString(it) },
            positiveButtonText = positiveButtonTextResId?.let { activity.getString(it) },
            positiveButtonDeliveryDesc = positiveButtonDeliveryDescriptionResId?.let {
                activity.getString(
                    it
                )
            },
            positiveAction = positiveAction,
            negativeButtonText = negativeButtonTextResId?.let { activity.getString(it) },
            negativeButtonDeliveryDesc = negativeButtonDeliveryDescriptionResId?.let {
                activity.getString(
                    it
                )
            },
            negativeAction = negativeAction,
            cancelable = cancelable,
            onDismissAction = onDismissAction
        )
    }

    override fun showDialogWithoutNeutralButton(
        @StringRes titleResId: Int?,
        @StringRes messageResId: Int?,
        @StringRes positiveButtonTextResId: Int?,
        positiveAction: () -> Unit,
        @StringRes negativeButtonTextResId: Int?,
        negativeAction: () -> Unit,
        cancelable: Boolean?,
        onDismissAction: () -> Unit
    ) {
        // Resolves the ids the same way, but passes null for every content description.
        return showDialog(
            titleResId?.let { activity.getString(it) },
            messageResId?.let { activity.getString(it) },
            null,
            positiveButtonTextResId?.let { activity.getString(it) },
            null,
            positiveAction,
            negativeButtonTextResId?.let { activity.getString(it) },
            null,
            negativeAction,
            cancelable,
            onDismissAction
        )
    }
}
