/*
 * Wraps an AuthCodePayload under the serial key "Payload", converted by
 * GetAuthCodeResponseSerializer.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GetAuthCodeResponseSerializer::class)
data class GetAuthCodeResponse(
    @SerialName("Payload") val payload:  AuthCodePayload,
)
