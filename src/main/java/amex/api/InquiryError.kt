/*
 * Holds one error entry from an inquiry reply, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package amex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are non-null with no defaults, so decoding fails if any key is absent.
 */
@Serializable
@SerialName("com.synotec.source.amex.api.InquiryError")
internal data class InquiryError(
    @SerialName("error_code") val errorCode: String,
    @SerialName("detail_message") val detailMessage: String,
    @SerialName("display_message") val displayMessage: String
)
