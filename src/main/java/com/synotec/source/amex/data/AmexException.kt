/*
 * Wraps an AMEX API error in an unchecked exception carrying its message.
 */
package com.synotec.source.amex.data

import amex.model.AmexError as ApiError

data class AmexException(val error: ApiError) : RuntimeException("AMEX error.\n${error.message}")
