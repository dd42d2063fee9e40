/*
 * Enrols a travel token, which may be null, through the repository and marks the profile synced
 * before returning the enrolment.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import java.util.concurrent.Callable

class EnrolmentTask(
    private val cpcRepository: CpcRepository,
    private val token: String?
) : Callable<CTPTravelTokenEnrolment> {
    override fun call(): CTPTravelTokenEnrolment {
        val enrolment = cpcRepository.enrolTravelToken(token)
        // This runs only if the enrolment returned without throwing.
        cpcRepository.markProfileSynced()
        return enrolment
    }
}
