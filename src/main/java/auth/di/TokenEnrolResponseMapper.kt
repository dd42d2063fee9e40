package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolResponse

internal object TokenEnrolResponseMapper :
    (CTPTravelTokenEnrolResponse?) -> TokenEnrolResponse? {
    /**
     * A null response maps to null without calling mapToDomain.
     */
    override fun invoke(response: CTPTravelTokenEnrolResponse?): TokenEnrolResponse? = response?.mapToDomain()
}
