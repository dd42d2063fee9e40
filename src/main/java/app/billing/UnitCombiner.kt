/*
 * Combines two Unit results into Unit for zipping; callers share the one instance.
 */
package app.billing

class UnitCombiner<T1, T2, R> : io.reactivex.rxjava3.functions.BiFunction<Unit, Unit, Unit> {

    companion object {

        val instance = UnitCombiner<Unit, Unit, Unit>()
    }

    override fun apply(t1: Unit, t2: Unit) = Unit
}
