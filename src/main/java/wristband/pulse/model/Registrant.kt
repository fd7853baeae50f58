package wristband.pulse.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One registrant of the event's registrant report. */
@Serializable
data class Registrant(
    val email: String,
    @SerialName("wristband_number") val wristbandNumber: String,
)
