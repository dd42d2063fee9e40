/*
 * Returns the smaller of two lazy ints, each computed once.
 */
package app.map.camera

class MinOfLazyLambda(private val first: Lazy<Int>, private val second: Lazy<Int>) : () -> Int {
    override fun invoke(): Int = minOf(first.value, second.value)
}
