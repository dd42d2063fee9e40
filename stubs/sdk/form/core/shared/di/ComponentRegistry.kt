// Stand-in for the in-app survey SDK's component registry (sdk.form.core.shared.di): the SDK is
// not served by a Maven registry here. Modules map a type to the factory of its instance; a
// registry asks its modules first, then its parent.
package sdk.form.core.shared.di

import kotlin.reflect.KProperty

open class Module(vararg providers: Pair<Class<*>, () -> Any>) {
    private val providers = providers.toMap()

    fun <T> provide(type: Class<T>): T? = providers[type]?.invoke()?.let { type.cast(it) }
}

class ComponentRegistry(private val modules: List<Module>, private val parent: ComponentRegistry?) {

    companion object {
        /** The instance of [type] from [registry]'s modules or its parents; throws if none has one. */
        fun <T> resolve(registry: ComponentRegistry, type: Class<T>): T =
            registry.modules.firstNotNullOfOrNull { it.provide(type) }
                ?: registry.parent?.let { resolve(it, type) }
                ?: throw IllegalStateException("No ${type.name} registered")
    }
}

/** Something that carries the registry its components are resolved from. */
interface RegistryHolder {
    fun getState(): ComponentRegistry
}

/** A property computed by [initializer] on first read and kept. */
class LazyProperty<T>(private val initializer: () -> T) {
    private val value by lazy(initializer)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
