package app.trip

/** The on-demand trip settings read from remote config; the repository imports them from here. */
typealias TripConfig = app.ondemand.TripConfig
