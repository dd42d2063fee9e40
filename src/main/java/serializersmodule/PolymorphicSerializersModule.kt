/*
 * Answers serializer lookups from maps keyed by class. Contextual lookups go through a per-class
 * factory. Polymorphic lookups match by base class and then by the value's runtime class or the
 * serialized class name. A per-base default provider is tried only when that match fails. Every
 * lookup yields null when nothing is registered or the found entry has the wrong type.
 */
package serializersmodule

import kotlin.jvm.JvmField
import kotlin.reflect.KClass

internal class PolymorphicSerializersModuleImpl(
    val class2ContextualFactory: Map<KClass<*>, ld.a_2>,
    @JvmField val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, ed.b_2<*>>>,
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, ed.f<*>?>>,
    val polyBase2NamedSerializers: Map<KClass<*>, Map<String, ed.b_2<*>>>,
    val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (className: String?) -> ed.a_2<*>?>
) : ld.c_2() {
    /**
     * typeArgumentsSerializers is ignored; the factory's a() result is returned only if it is an
     * ed.b_2, else null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> a(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<ed.b_2<*>>
    ): ed.b_2<T>?  = class2ContextualFactory[kClass]?.a() as? ed.b_2<T>

    @Suppress("UNCHECKED_CAST")
    override fun <Base : Any> c(
        baseClass: KClass<in Base>,
        value: Base
    ): ed.f<Base>? {
        // Rejects values that are not instances of baseClass before any lookup, so a default
        // provider never receives an unrelated value.
        if (!baseClass.isInstance(value)) return null
        // Matching is on the exact runtime class. A subclass of a registered class misses the
        // first map and falls to the default provider, if one exists.
        return polyBase2Serializers[baseClass]?.get(value::class) as? ed.f<Base>
            ?: (polyBase2DefaultSerializerProvider[baseClass] as? (Base) -> ed.f<Base>?)?.invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <Base : Any> b(
        serializedClassName: String?,
        baseClass: KClass<in Base>
    ): ed.a_2<out Base>? {
        // On a miss for the name, including a null name, the default deserializer provider is
        // called with that same name, null included.
        return  polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as? ed.b_2<out Base>
            ?: (polyBase2DefaultDeserializerProvider[baseClass] as? (String?) -> ed.a_2<out Base>?)?.invoke(serializedClassName)
    }
}
