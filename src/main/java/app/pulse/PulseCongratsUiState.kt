package app.pulse

/**
 * Data class equality lets the state flow skip repeated identical states.
 */
data class PulseCongratsUiState(
    val text: String,
    val bannerImageUrl: String?,
    val bannerActionLink: String?
)
