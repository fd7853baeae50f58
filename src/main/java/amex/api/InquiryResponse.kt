/*
 * Decodes an inquiry reply into status fields, optional ResponseContent and an optional list of
 * InquiryError entries.
 */
package amex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only responseContent has a default, so errors and amexHttpStatus keys are required even when
 * null; amexHttpStatus keeps its camelCase key.
 */
@Serializable
@SerialName("com.synotec.source.amex.api.InquiryResponse")
internal data class InquiryResponse(
    val identifier: String,
    @SerialName("response_code") val responseCode: String,
    @SerialName("response_description") val responseDescription: String,
    val status: String,
    @SerialName("response_content") val responseContent: ResponseContent? = null,
    val errors: List<InquiryError>?,
    val amexHttpStatus: String?
)
