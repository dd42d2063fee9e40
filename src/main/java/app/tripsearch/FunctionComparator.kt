/*
 * Adapts a two-argument comparison function into a Comparator by delegating each compare call to
 * it.
 */
package app.tripsearch

class FunctionComparator<T>(val comparisonFunction: (T, T) -> Int) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return comparisonFunction(first, second)
    }
}
