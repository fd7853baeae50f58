package wristband.pulse.response

import kotlinx.serialization.Serializable

/**
 * Encoding uses AuthCodePayloadSerializer, so its descriptor, not these property names, sets the
 * field names.
 */
@Serializable(with = AuthCodePayloadSerializer::class)
data class AuthCodePayload(
    val authGrant: String,
    val redirectUri: String,
    val ownerId: String,
)
