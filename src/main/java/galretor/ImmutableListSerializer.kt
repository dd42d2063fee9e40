/*
 * Encodes a PersistentList of GalreTorServiceDTO as an ordinary list of those DTOs and turns it
 * back into a persistent list on decode. The nested descriptor reports LIST kind under its own
 * serial name and takes its element details from a list-of-String descriptor.
 */
package galretor

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Codec for a [PersistentList] of [GalreTorServiceDTO] objects.
 */
class ImmutableListSerializer : KSerializer<PersistentList<GalreTorServiceDTO>> {

    override val descriptor: SerialDescriptor = ImmutableListDescriptor()

    override fun serialize(encoder: Encoder, value: PersistentList<GalreTorServiceDTO>) {
        // Both directions build a new ListSerializer on each call, so the encoded form is the same
        // as that of a plain List<GalreTorServiceDTO>.
        val serializer = ListSerializer(GalreTorServiceDTO.serializer())
        serializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): PersistentList<GalreTorServiceDTO> {
        val serializer = ListSerializer(GalreTorServiceDTO.serializer())
        // Decoding gives a standard list first, which is then turned into a persistent list; an
        // empty encoded list gives an empty persistent list.
        return serializer.deserialize(decoder).toPersistentList()
    }

    /**
     * List descriptor that delegates to a plain list descriptor under its own serial name.
     */
    class ImmutableListDescriptor : SerialDescriptor {
        private val delegate = ListSerializer(String.serializer()).descriptor

        override val serialName: String = "kotlinx.serialization.immutable.persistentList"
        override val kind: SerialKind = StructureKind.LIST
        override val annotations: List<Annotation> = emptyList()
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        /**
         * Element names are the index as text, so index 3 is named "3".
         */
        override fun getElementName(index: Int) = index.toString()
        override fun isElementOptional(index: Int): Boolean {
            // The delegate is consulted for its own index handling, but every element is reported
            // as required.
            delegate.isElementOptional(index); return false
        }

        override val elementsCount: Int = delegate.elementsCount
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
        override val isInline: Boolean = false
        override val isNullable: Boolean = false
    }
}
