/*
 * Converts a travel-token enrolment response to its enrolment model via mapToDomain; a null
 * response returns null without calling it.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolResponse
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment

internal object TokenEnrolResponseMapper :
    (CTPTravelTokenEnrolResponse?) -> CTPTravelTokenEnrolment? {
    override fun invoke(response: CTPTravelTokenEnrolResponse?): CTPTravelTokenEnrolment? = response?.mapToDomain()
}
