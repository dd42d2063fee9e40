package repository

/** The remote configuration repository the auth use cases import from here. */
typealias RemoteConfigRepository = app.auth.RemoteConfigRepository
