/*
 * Base for iterators over an entries array, bounded by index and size.
 */
package app.mapiter

import Pc.t_2

internal abstract class ArrayEntryIterator<K, V, T : Any> : Iterator<T> {
    var size = 0
    var index = 0
    var entries: Array<Any?> = t_2.e.d

    override fun hasNext(): Boolean = index < size
}
