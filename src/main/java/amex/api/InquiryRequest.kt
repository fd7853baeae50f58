/*
 * Carries the user, channel and promotion identifiers that are sent to start an inquiry.
 */
package amex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is written under its snake_case key; partnerChannelId goes out as
 * partner_channel_identifier.
 */
@Serializable
@SerialName("com.synotec.source.amex.api.InquiryRequest")
internal data class InquiryRequest(
    @SerialName("partner_external_user_guid") val partnerExternalUserGuid: String,
    @SerialName("partner_channel_identifier") val partnerChannelId: String,
    @SerialName("promotion_identifier") val promotionIdentifier: String
)
