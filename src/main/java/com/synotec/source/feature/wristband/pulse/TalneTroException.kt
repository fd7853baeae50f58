/*
 * An exception carrying an optional message and an optional numeric error code.
 */
package com.synotec.source.feature.wristband.pulse

class TalneTroException(override val message: String?, val errorCode: Int?) : Exception()
