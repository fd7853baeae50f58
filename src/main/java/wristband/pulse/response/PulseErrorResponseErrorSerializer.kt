/*
 * Handles PulseErrorResponseError as a structure with one required string key, "errorText", and
 * uses the format's primitive string calls instead of a nested serializer. deserialize collects
 * the string and a bitmask of seen keys, rejects missing or unknown keys, then builds the object.
 * serialize writes errorText at index 0. PulseErrorResponseSerializer delegates its "error"
 * element here.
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
object PulseErrorResponseErrorSerializer : GeneratedSerializer<PulseErrorResponseError> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.PulseErrorResponse.Error", this, 1).also {
            it.addElement("errorText", false)
        }

    /**
     * Declares String.serializer() for element 0, matching the decodeStringElement and
     * encodeStringElement calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): PulseErrorResponseError =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            var string: String? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A repeated "errorText" key simply overwrites the earlier string.
                        string = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // Without this check, an object lacking "errorText" would reach string!! and fail with
            // a null-pointer error instead of a missing-field error.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            PulseErrorResponseError(string!!)
        }

    override fun serialize(encoder: Encoder, value: PulseErrorResponseError) =
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.errorText)
        }
}
