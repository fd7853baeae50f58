/*
 * Response that holds an authorization grant, a redirect URI and an owner id, encoded and decoded
 * through the custom AuthCodePayloadSerializer.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = AuthCodePayloadSerializer::class)
@SerialName("com.synotec.source.feature.wristband.pulse.api.response.AuthCodePayload")
data class AuthCodePayload(
  @SerialName("authorization_grant")
  val authGrant: String,
  @SerialName("redirect_uri")
  val redirectUri: String,
  @SerialName("v_owner_id")
  val ownerId: String
)
