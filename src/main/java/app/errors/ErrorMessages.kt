package app.errors

import amex.api.InquiryResponse

/** The message for a failed inquiry: its own description, else the status. */
internal fun defaultErrorMessage(statusCode: Int, body: InquiryResponse?): String =
    body?.responseDescription?.takeIf { it.isNotBlank() } ?: "Request failed with status $statusCode"
