/*
 * Runs one fixed action chosen by op. Op 0 opens service details, and any other op removes pending
 * posts of the Runnable in second from the handler of first. The argument passed in is not read.
 */
package app.landedor.results

import app.landedor.GalreTorInfo
import app.mainthread.HandlerHost
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator

class MultiActionLambda(private val op: Int, private val first: Any, private val second: Any) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(op) {
            // Here first must be a GalreTorNavigator and second a GalreTorInfo, or the
            // cast throws.
            0 -> {
                (first as GalreTorNavigator).openServiceDetails((second as GalreTorInfo).id)
            }
            else -> {
                run {
                    (first as HandlerHost).handler.removeCallbacks(second as Runnable)
                }
            }
        }
    }

}
