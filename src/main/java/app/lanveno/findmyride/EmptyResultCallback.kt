/*
 * A result callback that ignores both the screen and the reset flag; screenLambda passes it as the
 * screen's second handler.
 */
package app.lanveno.findmyride

object EmptyResultCallback : Function2<FindMyRideScreenDTO, Boolean, Unit> {
    override fun invoke(screen: FindMyRideScreenDTO, reset: Boolean) {}
}
