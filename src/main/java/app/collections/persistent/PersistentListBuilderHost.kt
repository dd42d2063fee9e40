/*
 * A persistent list that can add into a list of its own type or open a mutable builder, whose
 * build returns this type again.
 */
package app.collections.persistent

import app.collections.factory.ListBuilder

public interface PersistentListBuilderHost<out E> : PersistentList<E> {

    fun builder(): ListBuilder<@UnsafeVariance E>

    fun add(element: @UnsafeVariance E): PersistentListBuilderHost<E>

    interface PersistentListBuilder<E> : MutableList<E> {

        fun build(): PersistentListBuilderHost<E>
    }
}
