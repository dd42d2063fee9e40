package app.collections.persistent

import app.collections.factory.ListBuilder
import app.collections.factory.PersistentListFactory
import kotlinx.collections.immutable.toPersistentSet as toImmutableSet

/**
 * Already-persistent receivers return as is and builders are built; otherwise the elements are
 * copied through a builder of the empty list.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Iterable<T>.toPersistentList(): PersistentListBuilderHost<T> =
    this as? PersistentListBuilderHost<T>
        ?: (this as? PersistentListBuilderHost.PersistentListBuilder<T>)?.build()
        ?: (PersistentListFactory.EMPTY.builder() as ListBuilder<T>).also { it.addAll(this) }.build()

/**
 * Same conversion rules as toPersistentList; the set is backed by kotlinx.collections.immutable.
 */
public fun <T> Iterable<T>.toPersistentSet(): PersistentSet<T> =
    this as? PersistentSet<T> ?: ImmutablePersistentSet(this.toImmutableSet())

private class ImmutablePersistentSet<E>(
    private val set: kotlinx.collections.immutable.PersistentSet<E>
) : PersistentSet<E>, Set<E> by set {

    override fun equals(other: Any?): Boolean = set == other

    override fun hashCode(): Int = set.hashCode()

    override fun toString(): String = set.toString()
}


/** A persistent set of [elements], in their order, duplicates dropped. */
public fun <E> persistentSetOf(vararg elements: E): PersistentSet<E> = elements.asIterable().toPersistentSet()

/** A persistent list of [elements], in their order. */
public fun <E> persistentListOf(vararg elements: E): PersistentListBuilderHost<E> = elements.asIterable().toPersistentList()
