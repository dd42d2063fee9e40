package inject

/**
 * Collects map contributions, such as the view model bindings of a graph wired by hand, and builds
 * the map that is handed to the graph.
 */
class ProviderMapBuilder<K, V> {
    val contributions: MutableMap<K, V> = LinkedHashMap()

    /** A read-only copy of the contributions, in the order they were added. */
    fun build(): Map<K, V> = LinkedHashMap(contributions)
}
