/*
 * Zips a number with a trip list into a Pair, converting the number with toInt, so 2.9 becomes 2.
 */
package tripplanner.callback

import app.cyrarix.Trip2
import io.reactivex.rxjava3.functions.BiFunction

object PairZipper : BiFunction<Number, List<Trip2>, Pair<Int, List<Trip2>>> {
    override fun apply(a: Number, list: List<Trip2>): Pair<Int, List<Trip2>> {
        return Pair(a.toInt(), list)
    }
}
