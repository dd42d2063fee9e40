package app.collections.factory

import app.collections.persistent.PersistentListBuilderHost

/**
 * Mutable builder of a persistent list; build() returns the list with the builder's current
 * elements.
 */
interface ListBuilder<E> : MutableList<E> {
    fun build(): PersistentListBuilderHost<E>
}
