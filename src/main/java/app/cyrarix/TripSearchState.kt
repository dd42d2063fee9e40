/*
 * Models a saved trip's search state. It is either a GalreTorState, holding both stops, the line
 * numbers, the bus search kind and optional line details, or the EmptyState singleton.
 * GalreTorState is a plain class whose hand-written equals, hashCode and toString cover all six
 * fields, so states with equal fields compare equal.
 */
package app.cyrarix

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop

sealed class TripSearchState {
    class GalreTorState(
        val originStop: GalreTorStop,
        val destinationStop: GalreTorStop,
        val lineNumbers: List<String>,
        val searchType: BusSearchKind,
        val divaId: String?,
        val lineDescription: String?
    ) : TripSearchState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GalreTorState) return false

            if (originStop != other.originStop) return false
            if (destinationStop != other.destinationStop) return false
            if (lineNumbers != other.lineNumbers) return false
            if (searchType != other.searchType) return false
            if (divaId != other.divaId) return false
            if (lineDescription != other.lineDescription) return false

            return true
        }

        /**
         * Folds each field's hash in with the multiply-by-31 scheme. Null optional fields add 0,
         * which keeps the hash consistent with equals.
         */
        override fun hashCode(): Int {
            var result = originStop.hashCode()
            result = 31 * result + destinationStop.hashCode()
            result = 31 * result + lineNumbers.hashCode()
            result = 31 * result + searchType.hashCode()
            result = 31 * result + (divaId?.hashCode() ?: 0)
            result = 31 * result + (lineDescription?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GalreTor(originStop=$originStop, destinationStop=$destinationStop, lineNumbers=$lineNumbers, searchType=$searchType, divaId=$divaId, lineDescription=$lineDescription)"
        }

        enum class BusSearchKind(val value: Int) {
            NON_BUS(0),
            BUS_ROUTE(1),
            BUS_STOP(2),
        }
    }

    /**
     * Trip uses this when any search input is missing or a stop cannot be converted.
     */
    object EmptyState : TripSearchState()
}
