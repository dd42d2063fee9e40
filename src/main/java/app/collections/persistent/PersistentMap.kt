/*
 * A read-only map whose putAt returns a map of this same type.
 */
package app.collections.persistent

public interface PersistentMap<K, out V> : Map<K, V> {
    fun putAt(key: K, value: @UnsafeVariance V): PersistentMap<K, V>
}
