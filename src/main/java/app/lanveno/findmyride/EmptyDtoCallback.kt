/*
 * A screen data callback that ignores its argument; screenLambda passes it in place of a real
 * handler.
 */
package app.lanveno.findmyride

object EmptyDtoCallback : Function1<FindMyRideScreenDTO, Unit> {
    override fun invoke(screen: FindMyRideScreenDTO) {}
}
