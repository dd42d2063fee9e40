package auth.signin

/** The welcome screen's sign-in outcome: the same status the sign-in form reports. */
typealias SignInStatus = app.auth.signin.SignInStatus
