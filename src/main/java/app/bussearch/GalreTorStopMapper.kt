/*
 * An RxJava function that converts a list of GalreTor stops into bus stops, element by element and
 * in order. One shared instance is exposed for reuse.
 */
package app.bussearch

import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import app.domain.galretor.toBusStop

class GalreTorStopMapper : io.reactivex.rxjava3.functions.Function<List<GalreTorStop>, List<BusStop>> {
    override fun apply(stopsList: List<GalreTorStop>): List<BusStop> {
        return stopsList.map { it.toBusStop() }
    }

    companion object {
        @JvmField
        val INSTANCE = GalreTorStopMapper()
    }
}
