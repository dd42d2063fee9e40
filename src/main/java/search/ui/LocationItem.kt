package search.ui

/**
 * An entry of the location search lists (recent, saved and trip-point picks); each event class
 * implementing it carries its own location.
 */
interface LocationItem
