package app.network

/** No connection to the server; the welcome screen imports it from here. */
typealias NetworkException = app.error.NoConnectionException
