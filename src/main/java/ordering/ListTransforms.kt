package ordering

object ListTransforms {
    /** A new mutable copy of [list], in the same order. */
    @JvmStatic
    fun <T> toArrayList(list: List<T>): ArrayList<T> = ArrayList(list)
}
