/*
 * Wraps a ReportsRegistrantsPayload under the serial key "Payload", converted by
 * GetReportsRegistrantsResponseSerializer.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GetReportsRegistrantsResponseSerializer::class)
data class GetReportsRegistrantsResponse(
    @SerialName("Payload") val payload:  ReportsRegistrantsPayload,
)
