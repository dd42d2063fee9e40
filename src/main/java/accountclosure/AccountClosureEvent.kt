/*
 * Lists the one-off events the closure flow emits; only OpenUrl carries data, the target URL.
 */
package accountclosure

sealed class AccountClosureEvent {

    data class OpenUrl(val url: String) : AccountClosureEvent()

    object CloseAccountClosure : AccountClosureEvent()

    object ContinueToConfirmation : AccountClosureEvent()

    object ShowSuccess : AccountClosureEvent()

    object ShowError : AccountClosureEvent()

    object Dismiss : AccountClosureEvent()
}
