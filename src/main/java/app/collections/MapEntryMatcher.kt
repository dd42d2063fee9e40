package app.collections

object MapEntryMatcher {

    /**
     * Returns whether [map] maps the key of [element] to the value of [element].
     * A null value only matches when the map contains the key.
     */
    @JvmStatic
    fun <K, V> containsEntry(map: Map<K, V>, element: Map.Entry<K, V>): Boolean {
        val currentValue = map[element.key]
        return when {
            // A non-null stored value decides by equality; a null one also needs the key present.
            currentValue != null -> currentValue == element.value
            else -> element.value == null && map.containsKey(element.key)
        }
    }
}
