package app.pulse

/**
 * Data class equality lets the state flow skip repeated identical states.
 */
data class PulseCongratsUiState(
    val text: String,
    val bannerImageUrl: String?,
    val bannerActionLink: String?,
    /** The congratulation's Lottie animation, an asset: the content names none, so the app's plain placeholder. */
    val animation: String = "lottie/congrats.json"
)
