/*
 * Serializes PersistentSet<String> by delegating both directions to the standard String list
 * serializer, so the wire form is a plain array. The nested descriptor forwards every structural
 * query to that list serializer's descriptor and overrides only the serial name. Encoders
 * therefore treat the set exactly like a list of strings while it reports its own name.
 */
package app.trips

import app.collections.persistent.PersistentSet
import app.collections.persistent.toPersistentSet
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes the set in the same format as a plain List<String>; decoding copies the result into a
 * PersistentSet, the type of the widget config's transport modes.
 */
class TripsListSerializer : KSerializer<PersistentSet<String>> {
    /**
     * The descriptor must describe the same shape the delegate writes, which is why it mirrors the
     * list descriptor rather than describing a set.
     */
    override val descriptor: SerialDescriptor = TripsListDescriptor()

    /**
     * The set is turned into a list in its iteration order before writing, so elements appear in
     * the array in that order.
     */
    override fun serialize(
        encoder: Encoder,
        value: PersistentSet<String>
    ) = ListSerializer(String.serializer()).serialize(encoder, value.toList())

    /**
     * The array is first decoded as a List<String>, so malformed input fails inside the list
     * serializer before any conversion happens.
     */
    override fun deserialize(decoder: Decoder): PersistentSet<String> =
        ListSerializer(String.serializer()).deserialize(decoder).toPersistentSet()

    @OptIn(ExperimentalSerializationApi::class)
    class TripsListDescriptor : SerialDescriptor {
        // This is the list serializer's own descriptor; every member below except serialName reads
        // from it.
        private val delegate = ListSerializer(String.serializer()).descriptor

        // The serial name is the one member not taken from the delegate; it is the name reported
        // for this type.
        override val serialName: String = "kotlinx.serialization.immutable.persistentList"

        override val isNullable: Boolean
            get() = delegate.isNullable

        override fun getElementIndex(name: String): Int {
            return delegate.getElementIndex(name)
        }

        override val elementsCount: Int
            get() = delegate.elementsCount

        override fun getElementName(index: Int): String {
            return delegate.getElementName(index)
        }

        override fun getElementAnnotations(index: Int): List<Annotation> {
            return delegate.getElementAnnotations(index)
        }

        override fun getElementDescriptor(index: Int): SerialDescriptor {
            return delegate.getElementDescriptor(index)
        }

        override val annotations: List<Annotation>
            get() = delegate.annotations

        // The kind comes from the list descriptor, which makes formats such as JSON write and read
        // a plain array.
        override val kind: SerialKind
            get() = delegate.kind

        override fun isElementOptional(index: Int): Boolean {
            return delegate.isElementOptional(index)
        }

        override val isInline: Boolean
            get() = delegate.isInline
    }
}
