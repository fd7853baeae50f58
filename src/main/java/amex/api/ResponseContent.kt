/*
 * Holds the reply payload: an optional benefit tier and a required user GUID.
 */
package amex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * benefitTier may be null but has no default, so its key must still appear.
 */
@Serializable
@SerialName("com.synotec.source.amex.api.ResponseContent")
internal data class ResponseContent(
    @SerialName("benefit_tier") val benefitTier: String?,
    @SerialName("ems_user_public_guid") val emsUserPublicGuid: String
)
