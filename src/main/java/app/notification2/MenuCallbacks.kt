package app.notification2

/** Callback run when the dismiss item of the notification drop-down menu is tapped. */
typealias DismissCallback = () -> Unit

/** Callback run when the confirm item of the notification drop-down menu is tapped. */
typealias ConfirmCallback = () -> Unit

/** Callback run when the clear item of the notification drop-down menu is tapped. */
typealias ClearCallback = () -> Unit
