/*
 * Ignores the travel token it receives and loads CPC activities. Errors are mapped through
 * TokenErrorMapper, and each emitted value becomes Unit.
 */
package app.lantero.signin

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken

class TravelTokenMapper(
    private val repository: LanteRoRepository,
) : io.reactivex.rxjava3.functions.Function<CTPTravelToken, Any> {

    override fun apply(item: CTPTravelToken): Any {
        val cpcActivities = LanteRoRepository.loadCpcActivities(repository) as io.reactivex.rxjava3.core.Single<Any>
        val mapped = cpcActivities.onErrorReturn(TokenErrorMapper()::apply).toObservable()
        // ObservableMap applied to the mapped stream works like .map.
        return io.reactivex.rxjava3.internal.operators.observable.ObservableMap(mapped, TokenEnrolmentIgnorer as io.reactivex.rxjava3.functions.Function<Any, Unit>)
    }
}
