/*
 * A read-only set type that adds no members to Set.
 */
package app.collections.persistent

public interface PersistentSet<out E> : Set<E> {
}
