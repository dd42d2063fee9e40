package tasks

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import java.util.concurrent.Callable

/**
 * Links an existing contactless card to the Opal Connect account by enrolling its travel token;
 * a null id enrols the token cached by the last token creation.
 */
class LinkCtpCardCallable(
    private val repository: CpcRepository,
    private val cardId: String?
) : Callable<CTPTravelTokenEnrolment> {
    override fun call(): CTPTravelTokenEnrolment = repository.enrolTravelToken(cardId)
}
