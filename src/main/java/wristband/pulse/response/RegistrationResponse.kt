/*
 * Serializable wrapper whose single payload field holds the RegistrationPayload.
 */
package wristband.pulse.response

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
  val payload: RegistrationPayload
)
