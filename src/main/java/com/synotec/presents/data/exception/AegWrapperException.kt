package com.synotec.presents.data.exception

/**
 * Wraps any other failure of a content load. [hasCachedData] says whether earlier content is still
 * stored, so the app can go on with it.
 */
class AegWrapperException(
    cause: Throwable?,
    val hasCachedData: Boolean = false,
) : Exception(cause?.message ?: "Content load failed", cause)
