/*
 * Serializes RegistrationResponse as a structure with one required key, "Payload", whose value
 * RegistrationPayloadSerializer handles, so the full shape is a "Payload" object that carries a
 * boolean "success". Decoding reads indices until DECODE_DONE, sets bit 1 when "Payload" is
 * decoded and throws if it is missing. Encoding writes value.payload at index 0. Suppress gives
 * access to library-internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package wristband.pulse.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
object RegistrationResponseSerializer : GeneratedSerializer<RegistrationResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.RegistrationResponse", this, 1).also {
            it.addElement("Payload", false)
        }

    /**
     * Must list RegistrationPayloadSerializer, the same serializer used at index 0 in both
     * directions.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(RegistrationPayloadSerializer)

    override fun deserialize(decoder: Decoder): RegistrationResponse =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            var registrationPayload: RegistrationPayload? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A duplicate "Payload" is decoded again with the earlier value passed in,
                        // and the last result wins.
                        registrationPayload =
                            decodeSerializableElement(descriptor, 0, RegistrationPayloadSerializer, registrationPayload)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // A missing "Payload" leaves bitMask0 at 0, so this throws, and registrationPayload!!
            // below is reached only when it was set.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            RegistrationResponse(registrationPayload!!)
        }

    override fun serialize(encoder: Encoder, value: RegistrationResponse) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, RegistrationPayloadSerializer, value.payload)
        }
}
