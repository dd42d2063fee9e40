package tripplanner.callback

import app.cyrarix.Trip2
import uc.b_2

object PairZipper : b_2<Number, List<Trip2>, Pair<Int, List<Trip2>>> {
    override fun a(a: Number, list: List<Trip2>): Pair<Int, List<Trip2>> {
        // toInt truncates, so a Double 2.7 is paired as 2.
        return Pair(a.toInt(), list)
    }
}
