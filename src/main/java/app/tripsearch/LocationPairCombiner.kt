/*
 * RxJava combiner that pairs an origin and a destination location, keeping argument order, so two
 * location streams can emit both as one Pair.
 */
package app.tripsearch

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.functions.BiFunction

object LocationPairCombiner : BiFunction<OpalLocation, OpalLocation, Pair<OpalLocation, OpalLocation>> {
    override fun apply(originLocation: OpalLocation, destinationLocation: OpalLocation): Pair<OpalLocation, OpalLocation> =
        originLocation to destinationLocation
}
