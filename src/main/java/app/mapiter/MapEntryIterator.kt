package app.mapiter

import Pc.c_2
import Pc.i_2

internal class MapEntryIterator<K, V>(private val parentIterator: i_2<K, V>) : ArrayEntryIterator<K, V, c_2<K, V>>() {
    override fun next(): c_2<K, V> {
        // Keys and values sit in alternating slots of the entries array.
        val i = index
        // Skip both the key and value slots; index 4 reads slots 4 and 5.
        index = i + 2
        return c_2<K, V>(parentIterator, entries[i] as K, entries[i + 1] as V)
    }
}
