/*
 * Holds the passenger choices entered on the screen, with every passenger type starting at a count
 * of zero, and checks whether any extra passengers were chosen.
 */
package app.lanveno.findmyride

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

data class FindMyRideScreenDTO(
    val passengerConcessionType: PassengerConcessionType = PassengerConcessionType.ADULT,
    val additionalPassengersMap: PersistentMap<PassengerType, Int> = persistentMapOf(
        PassengerType.CHILD to 0,
        PassengerType.ADULT to 0,
        PassengerType.PENSIONER to 0,
        PassengerType.INFANT to 0,
    ),
    val wheelChairAccessible: Boolean = false,
    val additionalPassengers: Boolean = false,
) {

    fun hasAdditionalPassengers(): Boolean {
        // For an adult concession only non-adult passenger counts are checked; other concessions always pass
        if (passengerConcessionType == PassengerConcessionType.ADULT) {
            // For an ADULT concession with ADULT=2 and all other counts 0 the result is false,
            // while CHILD=1 makes it true.
            val excludingAdult = PassengerType.values().filterNot { it == PassengerType.ADULT }
            return excludingAdult.any {
                // The contains check guards the non-null assertion, because a copy may supply a
                // map that lacks some keys.
                additionalPassengersMap.contains(it) && additionalPassengersMap[it]!! > 0
            }
        }
        return true
    }
}
