/*
 * Declares a read-only list and a sublist view over one: the view keeps its source and a start
 * offset, checks bounds when created and on each read, and maps every index into the source
 * without copying elements.
 */
package app.collections.persistent

import app.collections.RangeChecks

public interface PersistentList<out E> : List<E> {

    class PersistentSubList<out E>(
            private val source: PersistentList<E>,
            private val fromIndex: Int,
            toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {

        init {
            RangeChecks.checkRangeBounds(fromIndex, toIndex, source.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            RangeChecks.checkElementIndex(index, size)
            return source.get(fromIndex + index)
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            RangeChecks.checkRangeBounds(fromIndex, toIndex, size)
            // Nested views add this view's start, so they point straight at the original source: a
            // view starting at 2 asked for 1 until 3 covers 3 until 5 of the source.
            return PersistentSubList(source, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }
    }
}
