package app.di8

import kotlin.properties.Delegates

class ObservableValue<T>(initialValue: T) {

    /**
     * Insertion-ordered, so listeners run in the order they were registered; one listener per key.
     */
    val listeners = LinkedHashMap<Any?, (T) -> Unit>()

    // Every change is passed on to all registered listeners
    var value: T by Delegates.observable(initialValue) { _, _, newValue ->
        listeners.forEach {
            it.value.invoke(newValue)
        }
    }

    fun get(): T = value

    /** Same as assigning [value]; the listeners are told. */
    fun set(newValue: T) {
        value = newValue
    }

    fun update(newValue: T) = set(newValue)
}
