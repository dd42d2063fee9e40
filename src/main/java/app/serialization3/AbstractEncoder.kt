/*
 * Base encoder that serves as both Encoder and CompositeEncoder. It leaves every primitive write,
 * serializable-value write and inline handling to subclasses. Each element write first calls
 * encodeElement with the descriptor and index, then the matching value write. A subclass can use
 * that hook to emit a key, separator or position before each value. Collections are opened through
 * beginStructure, so one implementation handles both structures and collections.
 */
package app.serialization3

import serialization.descriptors.SerialDescriptor
import plugin.PluginGeneratedSerialDescriptor
import app.serialization.SerializationStrategy

abstract class AbstractEncoder : Encoder, CompositeEncoder {
    
    abstract override fun encodeInt(value: Int)
    
    abstract override fun encodeByte(value: Byte)
    
    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeString(value: String)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun encodeChar(value: Char)

    abstract override fun encodeDouble(value: Double)

    final override fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder {
        // Collections are opened exactly as structures are, so any collection-specific handling
        // must live in the subclass's beginStructure.
        return beginStructure(descriptor)
    }

    abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    abstract override fun encodeInline(descriptor: SerialDescriptor): Encoder

    // Called before each element of a structure is written
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)
    
    /**
     * The order is fixed: encodeElement must run before the value write so per-element markers
     * come first.
     */
    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }
    
    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    final override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        // The returned encoder is built for the element's own descriptor, and the caller writes
        // the inline value through it after encodeElement has run.
        return encodeInline(descriptor.getElementDescriptor(index))
    }
    
    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }
    
    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }
    
    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }
    
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: PluginGeneratedSerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T?>,
        value: T?
    ) {
        // Runs even when the value is null, so the element marker is written before a null.
        encodeElement(descriptor, index)
        // A nullable-aware serializer gets the value as is, null included. Otherwise a null value
        // becomes encodeNull, while a non-null one goes to the serializer. For example, null with
        // a non-nullable String serializer results in encodeElement followed by encodeNull.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer, value)
        } else {
            if (value == null) encodeNull() else encodeSerializableValue(serializer, value!!)
        }
    }

    final override fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) {
        // Generic element writes follow the same marker-then-value order as the primitive ones.
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }
}
