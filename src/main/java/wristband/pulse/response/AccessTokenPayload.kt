/*
 * Serializable response that holds an access token and a redirect URI, read from the keys
 * access_token and redirect_uri.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.synotec.source.feature.wristband.pulse.api.response.AccessTokenPayload")
data class AccessTokenPayload(
  @SerialName("access_token")
  val accessToken: String,
  @SerialName("redirect_uri")
  val redirectUri: String
)
