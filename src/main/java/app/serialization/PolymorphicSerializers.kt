/*
 * Extensions on ConsumeUserEvent that resolve a decoder by serialized class name, or an encoder by
 * value, under baseClass; a null lookup goes to throwUnregisteredSubtype.
 */
package app.serialization

import id.ConsumeUserEvent
import id.CpcTransactionsPresenter

internal fun <T : Any> ConsumeUserEvent<T>.findPolymorphicDecoder(
    decoder: hd.CompositeDecoder,
    serializedClassName: String?,
): ed.a_2<T> {
    return decoder.c().b(serializedClassName, baseClass)
        ?: CpcTransactionsPresenter.throwUnregisteredSubtype(serializedClassName, baseClass)
}

internal fun <T : Any> ConsumeUserEvent<T>.findPolymorphicEncoder(
    encoder: hd.Encoder,
    value: T,
): ed.f<T> {
    // Anonymous classes have a null simpleName, so toString names them instead.
    return encoder.c().c(baseClass, value)
        ?: CpcTransactionsPresenter.throwUnregisteredSubtype(value::class.simpleName ?: value::class.toString(), baseClass)
}
