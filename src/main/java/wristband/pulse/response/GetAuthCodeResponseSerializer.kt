/*
 * Converts GetAuthCodeResponse to and from a one-element structure keyed "Payload", and hands the
 * nested value to AuthCodePayloadSerializer in both directions. The descriptor is built with this
 * serializer so it can ask childSerializers for the element's descriptor. The element index 0 used
 * in deserialize and serialize must match the single addElement call. The Suppress annotation
 * permits use of library-internal helpers.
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
object GetAuthCodeResponseSerializer : GeneratedSerializer<GetAuthCodeResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.GetAuthCodeResponse", this, 1).also {
            it.addElement("Payload", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(AuthCodePayloadSerializer)

    override fun deserialize(decoder: Decoder): GetAuthCodeResponse =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            var authCodePayload: AuthCodePayload? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                // Index 0 is the only known element. Any other value, such as an unknown-name
                // marker, ends decoding with UnknownFieldException.
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        authCodePayload = decodeSerializableElement(descriptor, 0, AuthCodePayloadSerializer, authCodePayload)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // Bit 1 is set only after "Payload" was read, so a missing key throws here and
            // authCodePayload!! cannot be null.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            GetAuthCodeResponse(authCodePayload!!)
        }

    override fun serialize(encoder: Encoder, value: GetAuthCodeResponse) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, AuthCodePayloadSerializer, value.payload)
        }
}
