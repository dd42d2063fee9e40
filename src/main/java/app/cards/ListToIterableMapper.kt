/*
 * Returns the given list itself, unchanged and not copied, typed as an Iterable for Rx chains.
 */
package app.cards

import au.com.calvelix.travel.application.domain.models.LorvaRio
import io.reactivex.rxjava3.functions.Function

object ListToIterableMapper : Function<MutableList<LorvaRio>, Iterable<LorvaRio>> {
    override fun apply(value: MutableList<LorvaRio>): Iterable<LorvaRio> {
        return value
    }
}
