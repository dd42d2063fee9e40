package ordering

/**
 * Compares with each comparator in turn; the first one that tells the two apart decides.
 */
class ChainedComparator<T>(private vararg val comparators: Comparator<in T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        for (comparator in comparators) {
            val result = comparator.compare(a, b)
            if (result != 0) return result
        }
        return 0
    }
}
