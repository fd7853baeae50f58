/*
 * Reads and writes PulseErrorResponse as a structure whose one required key, "error", holds a
 * nested object that PulseErrorResponseErrorSerializer decodes and encodes. Decoding goes element
 * by element until DECODE_DONE and records in bitMask0 whether "error" arrived, then wraps the
 * nested value. Encoding writes that nested value at index 0. The file suppresses visibility
 * errors to reach library-internal helpers.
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
object PulseErrorResponseSerializer : GeneratedSerializer<PulseErrorResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.PulseErrorResponse", this, 1).also {
            // The key is "error" in lower case, unlike the "Payload" key used by the other
            // response serializers here.
            it.addElement("error", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(PulseErrorResponseErrorSerializer)

    override fun deserialize(decoder: Decoder): PulseErrorResponse =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            var pulseErrorResponseError: PulseErrorResponseError? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The earlier decoded value, null the first time, is passed as
                        // previousValue, and the returned value replaces it.
                        pulseErrorResponseError = decodeSerializableElement(descriptor, 0, PulseErrorResponseErrorSerializer, pulseErrorResponseError)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // An error body lacking "error" leaves bit 1 clear and throws here, before the !!
            // below is reached.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            PulseErrorResponse(pulseErrorResponseError!!)
        }

    override fun serialize(encoder: Encoder, value: PulseErrorResponse) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, PulseErrorResponseErrorSerializer, value.error)
        }
}
