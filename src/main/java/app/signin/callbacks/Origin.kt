package app.signin.callbacks

/**
 * Where the sign-in / registration flow was started from; passed as the
 * OPAL_CONNECT_SIGN_IN_ORIGIN_KEY intent extra and used to pick the analytics event.
 */
enum class Origin {
    TRAVEL_ACTIVITY,
    HOME,
    MORE
}
