package com.synotec.core.cms.exceptions

/** A content or app-domain setting whose value can't be read. */
class AegInvalidPropertyException(message: String) : Exception(message)
