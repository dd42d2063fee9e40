package app.lantero.signin

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken

class TravelTokenMapper(
    private val repository: LanteRoRepository,
) : uc.f<CTPTravelToken, Any> {

    /**
     * The incoming token is unused; activities are reloaded through the repository on every call.
     */
    override fun apply(item: CTPTravelToken): Any {
        val cpcActivities = LanteRoRepository.loadCpcActivities(repository)
        val mapped = Cc.j_2(cpcActivities, TokenErrorMapper()).e()
        return Bc.t_2(mapped, TokenEnrolmentIgnorer)
    }
}
