/*
 * Converts RegistrationPayload to and from a structure with a single required boolean key,
 * "success", which is read and written through the format's primitive boolean element calls.
 * deserialize loops over element indices, stores the boolean and marks its arrival in a bitmask,
 * then throws if "success" never came. serialize writes value.success at index 0. Suppress opens
 * library-internal helpers to this file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package wristband.pulse.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RegistrationPayloadSerializer : GeneratedSerializer<RegistrationPayload> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.RegistrationPayload", this, 1).also {
            it.addElement("success", false)
        }

    /**
     * Boolean.serializer() here matches the decodeBooleanElement and encodeBooleanElement calls at
     * index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): RegistrationPayload =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            // Starts false rather than null, so only bitMask0 can tell a missing "success" from an
            // explicit false.
            var boolean = false
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        boolean = decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // An input with "success" set to false sets bitMask0 to 1 and yields
            // RegistrationPayload(false). An empty object leaves it at 0 and throws here instead
            // of defaulting to false.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            RegistrationPayload(boolean)
        }

    override fun serialize(encoder: Encoder, value: RegistrationPayload) =
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.success)
        }
}
