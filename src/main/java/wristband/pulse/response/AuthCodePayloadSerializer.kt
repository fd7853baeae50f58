/*
 * Converts [AuthCodePayload] to and from a structure of three required strings:
 * authorization_grant, redirect_uri and v_owner_id, which map to authGrant, redirectUri and
 * ownerId. The descriptor fixes each field's index, and both deserialize and serialize work by
 * those indices. Reading accepts the fields in any order, records each one seen in a bit mask, and
 * fails unless all three arrived.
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

/** [AuthCodePayload] under the field names of its `@SerialName`s, in the form of its siblings' serializers. */
@OptIn(InternalSerializationApi::class)
object AuthCodePayloadSerializer : GeneratedSerializer<AuthCodePayload> {
    /**
     * The order of the elements sets the indices 0, 1 and 2 used below, and false marks each
     * element as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.synotec.source.feature.wristband.pulse.api.response.AuthCodePayload", this, 3).also {
            it.addElement("authorization_grant", false)
            it.addElement("redirect_uri", false)
            it.addElement("v_owner_id", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): AuthCodePayload =
        decoder.decodeStructure(descriptor) {
            // Bit i is set once element i is read. With only indices 0 and 2 present the mask is
            // 5, and 5 and 7 is 5, not 7, so the missing-field exception names redirect_uri.
            var bitMask0 = 0
            val values = arrayOfNulls<String>(3)
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0, 1, 2 -> {
                        // If a field is given twice, the later value overwrites the earlier one.
                        values[index] = decodeStringElement(descriptor, index)
                        bitMask0 = bitMask0 or (1 shl index)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // All three fields are required.
            if ((bitMask0 and 7) != 7) {
                throwMissingFieldException(bitMask0, 7, descriptor)
            }
            // The mask check above guarantees that every slot is filled by this point.
            AuthCodePayload(values[0]!!, values[1]!!, values[2]!!)
        }

    override fun serialize(encoder: Encoder, value: AuthCodePayload) =
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.authGrant)
            encodeStringElement(descriptor, 1, value.redirectUri)
            encodeStringElement(descriptor, 2, value.ownerId)
        }
}
