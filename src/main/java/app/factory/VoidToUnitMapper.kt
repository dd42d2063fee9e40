/*
 * Returns Unit after checking the input is null or Void; anything else throws.
 */
package app.factory

object VoidToUnitMapper : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as Void?
    }
}
