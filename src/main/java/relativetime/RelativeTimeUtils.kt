package relativetime

/** The relative time texts under the name some callers use. */
typealias RelativeTimeUtils = app.relativetime.RelativeTime
