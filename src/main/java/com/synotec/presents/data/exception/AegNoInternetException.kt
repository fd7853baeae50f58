package com.synotec.presents.data.exception

/** Content could not be loaded because the device has no internet connection. */
class AegNoInternetException(
    message: String? = "No internet connection",
    cause: Throwable? = null,
) : Exception(message, cause)
