package app.collections.persistent

import app.collections.factory.PersistentListFactory
import app.collections.impl.PersistentSetImpl
import app.collections.impl.PersistentSetImplBuilder

/**
 * Already-persistent receivers return as is and builders are built; otherwise copies, by bulk
 * addAll for Collections, else through a builder.
 */
public fun <T> Iterable<T>.toPersistentList(): PersistentListBuilderHost<T> =
    this as? PersistentListBuilderHost
        ?: (this as? PersistentListBuilderHost.PersistentListBuilder<T>)?.build()
        ?: (if (this is Collection)
        PersistentListFactory.EMPTY.addAll(this)
    else
        PersistentListFactory.EMPTY.builder().also { it.addAll(this) }.build())

/**
 * Same conversion rules as toPersistentList.
 */
public fun <T> Iterable<T>.toPersistentSet(): PersistentSet<T> =
    this as? PersistentSetImpl
        ?: (this as? PersistentSetImplBuilder<T>)?.build()
        ?: (if (this is Collection)
        PersistentSetImpl.EMPTY.addAll(this)
    else
        PersistentSetImplBuilder(PersistentSetImpl.EMPTY).also { it.addAll(this) }.build())
