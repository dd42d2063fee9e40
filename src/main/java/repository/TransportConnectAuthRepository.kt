package repository

/** The profile use cases import the transport account repository from here. */
typealias TransportConnectAuthRepository = app.repository.TransportConnectAuthRepository
