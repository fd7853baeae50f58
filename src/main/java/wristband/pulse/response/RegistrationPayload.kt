package wristband.pulse.response

import kotlinx.serialization.Serializable

/** The registration's answer: whether the registrant was stored ("success", see [RegistrationPayloadSerializer]). */
@Serializable(with = RegistrationPayloadSerializer::class)
data class RegistrationPayload(val success: Boolean)
