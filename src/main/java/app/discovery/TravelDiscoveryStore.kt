/*
 * Stores two one-way boolean flags in shared preferences. Each reads false until its setter writes
 * true, and nothing here sets either back to false. The Controllable members map onto them:
 * isActive and start use the travel-activity flag, while isEnabled and stop use the card-details
 * flag.
 */
package app.discovery

import account.store.AppPreferences
import boarding.Controllable
import javax.inject.Inject

internal class TravelDiscoveryStore @Inject constructor(private val localProperties: AppPreferences) : Controllable {

    fun hasNewTravelActivityCardDetailsDiscovered(): Boolean {
        return localProperties.sharedPreferences.getBoolean("KEY_NEW_TRAVEL_ACTIVITY_CARD_DETAILS_DISCOVERED", false)
    }

    fun hasNewTravelActivityDiscovered(): Boolean {
        return localProperties.sharedPreferences.getBoolean("KEY_NEW_TRAVEL_ACTIVITY_DISCOVERED", false)
    }

    fun setNewTravelActivityDiscovered() {
        localProperties.saveBoolean("KEY_NEW_TRAVEL_ACTIVITY_DISCOVERED", true)
    }

    fun setNewTravelActivityCardDetailsDiscovered() {
        localProperties.saveBoolean("KEY_NEW_TRAVEL_ACTIVITY_CARD_DETAILS_DISCOVERED", true)
    }

    /* Controllable, in the order its members pair with the flags above. */

    override fun isEnabled(): Boolean = hasNewTravelActivityCardDetailsDiscovered()

    override fun isActive(): Boolean = hasNewTravelActivityDiscovered()

    /**
     * After start is called, later isActive calls return true; stop does the same for isEnabled.
     */
    override fun start() = setNewTravelActivityDiscovered()

    override fun stop() = setNewTravelActivityCardDetailsDiscovered()
}
