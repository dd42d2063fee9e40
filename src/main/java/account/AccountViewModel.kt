package account

/** The Transport Connect sign-in form's view model of the auth graph. */
typealias AccountViewModel = app.auth.signin.SignInViewModel2
