package inject

import dagger.internal.Factory

/**
 * A provider of one instance that already exists.
 */
class InstanceProvider<T>(val instance: T) : Factory<T> {
    override fun get(): T = instance

    companion object {
        @JvmStatic
        fun <T> create(instance: T): InstanceProvider<T> = InstanceProvider(instance)
    }
}
