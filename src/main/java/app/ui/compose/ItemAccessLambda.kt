package app.ui.compose

internal class ItemAccessLambda(
    private val items: ArrayList<Any?>
) : Function1<Int, Any?> {
    /**
     * An index outside the list throws from the lookup.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but every item has a null content type.
        items[index]
        return null
    }
}
