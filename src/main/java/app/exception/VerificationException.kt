package app.exception

/** The sign-in went through but the account still has a step to complete (it is not verified). */
class VerificationException(message: String) : Exception(message)
