/*
 * Wraps an AccessTokenPayload under the serial key "Payload", converted by
 * GetAccessTokenResponseSerializer.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GetAccessTokenResponseSerializer::class)
data class GetAccessTokenResponse(
    @SerialName("Payload") val payload: AccessTokenPayload,
)
