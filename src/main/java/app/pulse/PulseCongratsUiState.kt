package app.pulse

/**
 * Data class equality lets the state flow skip repeated identical states.
 */
data class PulseCongratsUiState(
    val text: String,
    val bannerImageUrl: String?,
    val bannerActionLink: String?
) {
    /** The congratulation's Lottie animation, an asset: the content names none, so the app's plain placeholder. */
    val animation: String get() = "lottie/congrats.json"

    /** The headline, the banner image and the banner's link under the names HandlerDispatcher kind 8 reads. */
    val title get() = text
    val imageUrl get() = bannerImageUrl
    val link get() = bannerActionLink
}
