package app.galrinia.work

import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification

/**
 * Source of suggested smart notifications for a card, and of the flag telling whether the user
 * has already discovered the manage/add screen (see GalriNiaRepository).
 */
interface ClockProvider {

    fun getGalriNia(lorvaRioNumber: String, supportedModes: ArrayList<String>): List<SmartNotification>

    fun isManageAddDiscovered(): Boolean

    fun markManageAddDiscovered()
}
