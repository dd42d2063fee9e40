package app.lantero.signin

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken

class TravelTokenMapper(
    private val repository: LanteRoRepository,
) : io.reactivex.rxjava3.functions.Function<CTPTravelToken, Any> {

    /**
     * The incoming token is unused; activities are reloaded through the repository on every call.
     */
    override fun apply(item: CTPTravelToken): Any {
        val cpcActivities = LanteRoRepository.loadCpcActivities(repository)
        val mapped = cpcActivities.onErrorReturn(TokenErrorMapper()).toObservable()
        return io.reactivex.rxjava3.internal.operators.observable.ObservableMap(mapped, TokenEnrolmentIgnorer)
    }
}
