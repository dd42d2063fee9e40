package app.auth.signin

import app.analytics.EventTracker
import app.strings.StringFormatter

/** One-shot events of the sign-in screen, read once by the screen's effects. */
sealed class UiEvent {
    /** The error dialog asked to be dismissed. */
    object ErrorEvent : UiEvent()
    /** "Forgot username or password" was chosen: the reset page opens. */
    object NavigateToForgotPassword : UiEvent()
    /** The screen is done: the activity finishes. */
    object FinishEvent : UiEvent()
}

typealias SignInEvent = UiEvent

/** Outcome of a sign-in with the transport account. */
enum class SignInStatus {
    SIGN_IN_SUCCESS,
    SIGN_IN_FAILED,
    NOT_VERIFIED,
}

/** Non-null when the screen should finish. */
val UiState.finishEvent: UiEvent? get() = uiEvents as? UiEvent.FinishEvent

/** Non-null when the reset-password web page should open. */
val UiState.resetPasswordEvent: UiEvent? get() = uiEvents as? UiEvent.NavigateToForgotPassword

/** Formats the string resource [id] with [args]. */
fun StringFormatter.format(id: Int, vararg args: Any): String = format2(id, *args)

/** Reports [event] with its [properties]. */
fun EventTracker.track(event: String, properties: Map<String, String>) = track(event, properties)
