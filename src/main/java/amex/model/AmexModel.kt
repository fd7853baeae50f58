package amex.model

import amex.api.InquiryResponse

/** A problem with the Amex enrolment or its settings; [level] is its log priority (4 = info). */
class AmexError(message: String, val level: Int = 6) : Exception(message)

/** The inquiry's HTTP status (or the body's own status) and its parsed body, if any. */
internal data class InquiryResult(val statusCode: Int, val body: InquiryResponse?)
