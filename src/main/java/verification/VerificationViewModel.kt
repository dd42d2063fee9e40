package verification

/** The view model of the auth graph's account error screen (missing first or last name). */
typealias VerificationViewModel = app.renreto.AccountErrorViewModel
