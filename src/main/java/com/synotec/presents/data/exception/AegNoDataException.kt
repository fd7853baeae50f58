package com.synotec.presents.data.exception

/** The content source answered, but there is no content data to show. */
class AegNoDataException(
    message: String? = "No content data available",
    cause: Throwable? = null,
) : Exception(message, cause)
