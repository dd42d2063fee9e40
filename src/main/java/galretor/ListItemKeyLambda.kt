package galretor

/**
 * Item id provider for the departing services list; always returns an unspecified id.
 */
class ListItemKeyLambda(private val items: List<*>) : (Int) -> Long {
    /**
     * Every position yields Long.MIN_VALUE, so rows never get distinct ids.
     */
    override fun invoke(position: Int): Long {
        val item = items[position]
        return Long.MIN_VALUE
    }
}
