/*
 * Wraps a PulseErrorResponseError under the serial key "error", converted by
 * PulseErrorResponseSerializer.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PulseErrorResponseSerializer::class)
data class PulseErrorResponse(
    @SerialName("error") val error: PulseErrorResponseError,
)
