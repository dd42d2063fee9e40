package signin

/** The welcome (sign-up / sign-in choice) screen's view model of the auth graph. */
typealias SignInViewModel = auth.signin.SignInViewModel2
