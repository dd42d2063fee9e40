/*
 * Base decoder that acts as both the single-value and the structure decoder. beginStructure and
 * decodeInline hand back this same instance, so every read goes through its own primitive methods.
 * Subclasses must supply byte, short, int and long reads. The other primitive reads and decodeEnum
 * throw SerializationError through unsupported. Each element read ignores its descriptor and index
 * and forwards to the plain read, so values come back in the order the deserializer asks for them.
 * Nested values are read by calling the deserializer's deserialize with this decoder.
 */
package app.serialization3

import serialization.descriptors.SerialDescriptor
import plugin.PluginGeneratedSerialDescriptor
import app.serialization.DeserializationStrategy
import app.serialization.SerializationError

abstract class AbstractDecoder : Decoder, CompositeDecoder {
    
    abstract override fun decodeByte(): Byte
    
    fun decodeSerializableValuePrivate(deserializer: DeserializationStrategy<*>): Any? {
        return decodeSerializableValue(deserializer)
    }

    abstract override fun decodeLong(): Long

    override fun decodeDouble(): Double = unsupported()

    override fun decodeChar(): Char = unsupported()
    
    override fun decodeString(): String = unsupported()
    
    abstract override fun decodeInt(): Int
    
    override fun decodeFloat(): Float = unsupported()
    
    abstract override fun decodeShort(): Short
    
    override fun decodeBoolean(): Boolean = unsupported()
    
    /**
     * Enums cannot be read here: this always throws unless a subclass overrides it.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        unsupported()
    }
    
    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: PluginGeneratedSerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        return when {
            // Reads the value when the target type is itself nullable, or when decodeNotNullMark
            // reports one. Because the default decodeNotNullMark returns true, this yields null
            // only if a subclass overrides that mark.
            deserializer.descriptor.isNullable || decodeNotNullMark() -> decodeSerializableValue(deserializer)
            else -> null
        }
    }
    
    /**
     * Default reports every value as present. Override it to let decodeNullableSerializableElement
     * return null.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    final override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        // Looks up the element's own descriptor by index before going inline. With the default
        // decodeInline, the result is still this decoder.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }
    
    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }
    
    /**
     * Nothing to close: beginStructure returned this same instance and no per-structure state is
     * kept.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    // Fallback for value types this decoder does not read
    fun unsupported(): Nothing {
        // Returning Nothing lets each unsupported override use this as an expression body of any
        // type.
        throw SerializationError("${this::class} can't retrieve untyped values")
    }

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }

    override fun <T : Any> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T {
        // Unchecked cast of the Any? result to T. Descriptor, index and previousValue are ignored,
        // so no earlier value is merged in.
        return decodeSerializableValuePrivate(deserializer) as T
    }

    /**
     * Like every element read below, this discards descriptor and index, so element order is fixed
     * purely by call order.
     */
    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }
    
    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }
    
    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }
}
