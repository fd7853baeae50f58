package imagestate

/** The result of a finished image load. */
typealias ImageResult = coil.request.ImageResult

/** Told when an image load ends. */
interface ImageStateListener {
    fun onLoaded(data: Any?, result: ImageResult?)
    fun onFailed(data: Any?, throwable: Throwable?)
}
