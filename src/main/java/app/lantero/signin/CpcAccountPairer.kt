/*
 * Adapts an RxJava BiFunction that pairs an unregistered CPC trip with the account value from an
 * Optional, giving null when the Optional is empty.
 */
package app.lantero.signin

import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

object CpcAccountPairer : io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any> {

    override fun apply(cpcActivities: Any, accountStatus: Any): Any {
        // Both casts throw ClassCastException if the upstream sources emit other types.
        val activities = cpcActivities as CpcTrip.Unregistered
        val accountJs = accountStatus as Optional<*>
        return Pair(activities, accountJs.getOrNull())
    }
}
