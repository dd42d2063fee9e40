package app.collections

/**
 * Marks an argument that was left out, as opposed to one passed as null.
 */
object Empty {
    override fun toString(): String = "Empty"
}
