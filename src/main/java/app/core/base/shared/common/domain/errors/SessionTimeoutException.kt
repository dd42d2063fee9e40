package app.core.base.shared.common.domain.errors

/** The signed-in session has expired. */
typealias SessionTimeoutException = app.error.SessionExpiredException
