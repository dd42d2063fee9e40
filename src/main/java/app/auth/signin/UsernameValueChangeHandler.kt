package app.auth.signin

/** The username field's change handler: the same as the password field's. */
internal typealias UsernameValueChangeHandler = SignInValueChangeHandler
