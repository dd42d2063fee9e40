package auth.compose

/**
 * The items of the Transport Connect welcome and sign-in screens that take accessibility focus,
 * for example back onto a field after its error is shown.
 */
enum class AuthError {
    TRANSPORT_CONNECT_WELCOME_SERVICE_NSW_BTN,
    TRANSPORT_CONNECT_WELCOME_SIGNIN_LINK,
    TRANSPORT_CONNECT_SIGN_IN_USERNAME,
    TRANSPORT_CONNECT_SIGN_IN_PASSWORD,
    TRANSPORT_CONNECT_SIGN_IN_MORE_INFORMATION
}
