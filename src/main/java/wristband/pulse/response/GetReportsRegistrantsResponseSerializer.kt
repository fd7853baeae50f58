/*
 * Maps GetReportsRegistrantsResponse onto a structure whose only key, "Payload", is required, and
 * hands the nested value to ReportsRegistrantsPayload.serializer(). deserialize reads element
 * indices until DECODE_DONE and tracks the arrival of "Payload" in a bitmask before it builds the
 * response. serialize emits that one element inside encodeStructure, which opens and closes the
 * structure around it.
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
object GetReportsRegistrantsResponseSerializer : GeneratedSerializer<GetReportsRegistrantsResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.GetReportsRegistrantsResponse", this, 1).also {
            it.addElement("Payload", false)
        }

    /**
     * Lists element serializers in descriptor order, so its one entry must stay the serializer
     * used at index 0 below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ReportsRegistrantsPayload.serializer())

    override fun deserialize(decoder: Decoder): GetReportsRegistrantsResponse =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            // Starts null so that the bitmask, not the value, tells whether the key was seen.
            var reportsRegistrantsPayload: ReportsRegistrantsPayload? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        reportsRegistrantsPayload = decodeSerializableElement(descriptor, 0, ReportsRegistrantsPayload.serializer(), reportsRegistrantsPayload)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // With "Payload" present, bitMask0 becomes 1, 1 and 1 is 1, and construction proceeds.
            // With it absent, 0 and 1 is 0 and the call throws.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            GetReportsRegistrantsResponse(reportsRegistrantsPayload!!)
        }

    override fun serialize(encoder: Encoder, value: GetReportsRegistrantsResponse) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ReportsRegistrantsPayload.serializer(), value.payload)
        }
}
