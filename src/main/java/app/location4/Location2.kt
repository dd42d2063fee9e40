package app.location4

/** The stop of a route as some callers name it. */
typealias Location2 = Location
