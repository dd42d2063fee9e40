package app.ui.compose

/**
 * The defaults give a hidden dialog with empty texts.
 */
data class AlertDialogData(
    val title: String = "",
    val message: String = "",
    val showDialog: Boolean = false,
    val showColumnCta: Boolean = false,
    val confirmButtonText: String = "",
    // Colour resource id
    val confirmButtonTextColour: Int = R.color.alert_dialog_data_confirm_button_text_colour,
    val confirmButtonAction: () -> Unit = NoOpAction.instance,
    val dismissButtonText: String = "",
    // Colour resource id
    val dismissButtonTextColour: Int = R.color.alert_dialog_data_confirm_button_text_colour,
    val dismissButtonAction: () -> Unit = NoOpCallback.instance,
    val onDismissRequest: () -> Unit = EmptyAction.instance
) {
    /**
     * Sign-in dialogs name the buttons by their texts and click callbacks. A dismiss text shows
     * the second button, so [isDualButton] only documents the caller's intent.
     */
    constructor(
        title: String = "",
        message: String = "",
        showDialog: Boolean = true,
        showColumnCta: Boolean = false,
        confirmText: String = "",
        onClick: () -> Unit,
        dismissText: String = "",
        onClickNegativeButton: () -> Unit = NoOpCallback.instance,
        onDismissRequest: () -> Unit = EmptyAction.instance,
        isDualButton: Boolean = false,
    ) : this(title, message, showDialog, showColumnCta, confirmText, R.color.alert_dialog_data_confirm_button_text_colour, onClick,
        dismissText, R.color.alert_dialog_data_confirm_button_text_colour, onClickNegativeButton, onDismissRequest)

    // The column layout flag and the actions are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertDialogData) return false
        // Dialogs with the same texts, colours and visibility compare equal even when their
        // callbacks differ.
        return title == other.title &&
            message == other.message &&
            showDialog == other.showDialog &&
            confirmButtonText == other.confirmButtonText &&
            confirmButtonTextColour == other.confirmButtonTextColour &&
            dismissButtonText == other.dismissButtonText &&
            dismissButtonTextColour == other.dismissButtonTextColour
    }

    override fun hashCode(): Int = listOf(
        title, message, showDialog, confirmButtonText, confirmButtonTextColour,
        dismissButtonText, dismissButtonTextColour
    ).hashCode()
}
