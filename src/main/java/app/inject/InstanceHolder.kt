package app.inject

/**
 * Holds the one instance it was made with.
 */
class InstanceHolder<T> private constructor(val instance: T) {

    companion object {
        @JvmStatic
        fun <T> of(instance: T): InstanceHolder<T> = InstanceHolder(instance)
    }
}
