package app.core.base.shared.common.domain.errors

/** No connection to the server. */
typealias NetworkException = app.error.NoConnectionException
