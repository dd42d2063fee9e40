/*
 * Gives 15% of a lazy height, truncated, so 333 becomes 49.
 */
package app.map.camera

class FractionOfHeightLambda(private val bottomSheetHeight: Lazy<Int>) : () -> Int {
    override fun invoke(): Int = (bottomSheetHeight.value * 0.15).toInt()
}
