/*
 * Holds one saved trip as mutable fields and turns it into a Trip2 model. The string setters parse
 * comma-separated text into the line-number and mode lists. The model getter maps those lists, the
 * two locations and the search kind into the Trip2 fields.
 */
package app.location

import app.factory.TransportModeMapper
import app.cyrarix.Trip2
import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

data class FromToSavedLocationEntity(
    var tripDbId: Long = 0,
   var  fromLocation: SaveLocationEntity? = null,
  var  toLocation: SaveLocationEntity? = null,
   var transportModes: List<Int> = emptyList(),
  var   lineNumbers: List<String> = emptyList(),
 var   divaId: String? = null,
  var  lineDescription: String? = null,
  var  colour: String? = null,
  var  searchType: Int? = null) {

  fun transportModesText(): String = transportModes.joinToString(",")

  /**
   * A null searchType falls back to the NON_BUS value, so this never yields null.
   */
  val searchTypeValue
    get() = searchType ?: BusSearchKind.NON_BUS.value

  /** The same search kind, for the callers that ask for it as a call. */
  fun searchTypeValue(): Int = searchTypeValue

  /** The saved trip this row stands for; see [model]. */
  fun toModel(): Trip2 = model

  /**
   * Rebuilt on every access. Modes are mapped and collected into a set, so [1, 1, 5] gives at most
   * two entries. searchType is matched against BusSearchKind values, so null or an unknown number
   * gives null here, unlike searchTypeValue.
   */
  val model: Trip2
    get() =
        Trip2(
            tripDbId = tripDbId,
            origin = fromLocation.tripPointOf(),
            destination = toLocation.tripPointOf(),
            searchTransportModes = transportModes
                .map { legacyProductId ->
                  TransportModeMapper.fromLegacyProductId(legacyProductId)
                }
                .toSet(),
            lineNumbers = lineNumbers,
            divaId = divaId,
            lineDescription = lineDescription,
            colour = colour,
            searchType =
                BusSearchKind.values().firstOrNull { it.value == searchType })

  fun setLineNumbers(lineNumbersAsString: String) {
    // Trailing empty pieces are dropped: "333,T1," gives ["333", "T1"], and "" gives an empty
    // list. Inner blanks stay, so "a,,b" keeps a "" entry.
    lineNumbers = lineNumbersAsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
  }

  fun setTransportModes(modes: String) {
    // Empty text leaves the current modes unchanged rather than clearing them.
    if (modes.isEmpty()) return
    transportModes =
        modes
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .map {
              // Any entry that is not an integer, such as the blank middle of "1,,2", aborts the
              // whole parse with a RuntimeException.
              try {
                it.toInt()
              } catch (e: NumberFormatException) {
                throw RuntimeException("Error parsing modes text: '$this'", e)
              }
            }
            .toList()
  }

  companion object {

    // A missing location stands for the user's current location.
    private fun SaveLocationEntity?.tripPointOf(): TripPoint =
        if (this != null) {
          // A present location becomes a stop point built from its toOpalLocation result.
          TripPoint(TripPoint.TripPointLocation.StopLocation(toOpalLocation()))
        } else {
          TripPoint(TripPoint.TripPointLocation.CurrentLocation())
        }
  }
}
