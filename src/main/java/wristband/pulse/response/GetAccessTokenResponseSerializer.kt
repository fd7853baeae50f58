/*
 * Reads and writes GetAccessTokenResponse as a structure with the single required key "Payload",
 * and hands the nested value to AccessTokenPayload.serializer(). deserialize loops over element
 * indices, records in a bitmask which keys arrived, and fails when "Payload" is absent. serialize
 * writes that one element back. The Suppress annotation lets the file call library-internal
 * helpers such as throwMissingFieldException.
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
object GetAccessTokenResponseSerializer : GeneratedSerializer<GetAccessTokenResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.GetAccessTokenResponse", this, 1).also {
            // false marks the element as not optional, so input without "Payload" is rejected
            // rather than given a default.
            it.addElement("Payload", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(AccessTokenPayload.serializer())

    override fun deserialize(decoder: Decoder): GetAccessTokenResponse =
        decoder.decodeStructure(descriptor) {
            var bitMask0 = 0
            var accessTokenPayload: AccessTokenPayload? = null
            loop@ while (true) {
                val decodeElementIndex = decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A repeated "Payload" key is decoded again with the earlier value passed
                        // in, and the last result is kept.
                        accessTokenPayload = decodeSerializableElement(descriptor, 0, AccessTokenPayload.serializer(), accessTokenPayload)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // For an empty object the loop ends at once, bitMask0 stays 0 and this check throws,
            // which also keeps the !! below from failing.
            if ((bitMask0 and 1) == 0) {
                throwMissingFieldException(bitMask0, 1, descriptor)
            }
            GetAccessTokenResponse(accessTokenPayload!!)
        }

    override fun serialize(encoder: Encoder, value: GetAccessTokenResponse) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, AccessTokenPayload.serializer(), value.payload)
        }
}
