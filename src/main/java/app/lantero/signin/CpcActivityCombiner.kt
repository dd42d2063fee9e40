/*
 * Combines two card-list results and a registered CPC trip into one value, turning any card-list
 * error into a stream failure. On success it returns a Pair of the first result's data and the
 * registered trip.
 */
package app.lantero.signin

import app.functional.ThrowableUtils
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.domain.models.DomainResult

object CpcActivityCombiner : io.reactivex.rxjava3.functions.Function3<Any, Any, Any, Any> {

    override fun apply(first: Any, second: Any, third: Any): Any {
        val ctpResult = first as DomainResult<*>
        val opalResult = second as DomainResult<*>
        val cpcResult = third as CpcTrip.Registered

        // Fails if either card list result carries an error.
        val throwables = listOf(ctpResult.error, opalResult.error)
        // The second result only contributes its error; its data is dropped.
        val merged = ThrowableUtils.mergeThrowables(throwables)
        if (merged != null) {
            throw merged
        }
        return Pair(ctpResult.data, cpcResult)
    }
}
