/*
 * Unchecked exception whose message is supplied when it is constructed.
 */
package com.synotec.source.feature.schedule.share.exception

class ImageGeneratingException(
    override val message: String
): RuntimeException()
