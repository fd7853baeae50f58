/*
 * Holds the string from serial key "errorText". toString prints it as Error(errorText=...) instead
 * of the data-class default.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PulseErrorResponseErrorSerializer::class)
data class PulseErrorResponseError(
    @SerialName("errorText") val errorText: String,
) {
    override fun toString(): String = "Error(errorText=$errorText)"
}
