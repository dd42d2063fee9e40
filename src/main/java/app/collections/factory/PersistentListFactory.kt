/*
 * Adapts kotlinx.collections.immutable lists to PersistentListBuilderHost: the wrapper passes
 * reads to the wrapped list, add returns a new wrapper, and builder() opens a mutable builder
 * whose build() wraps the result again.
 */
package app.collections.factory

import app.collections.persistent.PersistentListBuilderHost
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/** Where persistent lists start: the shared empty list, backed by kotlinx.collections.immutable. */
object PersistentListFactory {
    /**
     * Its element type is Nothing, so this one instance serves as the empty list for any element
     * type.
     */
    @JvmField
    val EMPTY: PersistentListBuilderHost<Nothing> = ImmutablePersistentList(persistentListOf())
}

/** A persistent list over a kotlinx.collections.immutable list; changes return new lists. */
internal class ImmutablePersistentList<E>(
    private val list: PersistentList<E>
) : PersistentListBuilderHost<E>, List<E> by list {

    override fun builder(): ListBuilder<E> = ImmutableListBuilder(list.builder())

    override fun add(element: E): PersistentListBuilderHost<E> =
        ImmutablePersistentList(list.add(element))

    /**
     * Equality is the wrapped list's, so it holds against any list with equal elements in the same
     * order.
     */
    override fun equals(other: Any?): Boolean = list == other

    override fun hashCode(): Int = list.hashCode()

    override fun toString(): String = list.toString()
}

internal class ImmutableListBuilder<E>(
    private val builder: PersistentList.Builder<E>
) : ListBuilder<E>, MutableList<E> by builder {

    override fun build(): PersistentListBuilderHost<E> = ImmutablePersistentList(builder.build())
}
