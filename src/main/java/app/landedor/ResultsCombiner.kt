/*
 * Pairs a Boolean flag and a service list into a GalreTorInfoResults as an RxJava BiFunction, for
 * combining two streams. The companion holds one shared instance.
 */
package app.landedor

import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import io.reactivex.rxjava3.functions.BiFunction as BiCombiner

/**
 * Combines the flag and the services results.
 */
internal class ResultsCombiner<T1, T2, R> : BiCombiner<Boolean, List<GalreTorInfo>, GalreTorInfoResults> {
    override fun apply(
        t1: Boolean,
        results: List<GalreTorInfo>,
    ): GalreTorInfoResults {
        return GalreTorInfoResults(t1, results)
    }

    companion object {
        val instance = ResultsCombiner<Boolean, List<GalreTorInfo>, GalreTorInfoResults>()
    }
}
