package amex.enrollment

/**
 * Url and headers used to load the Amex entry page.
 */
data class AmexEntryPageConfig(
    val url: String,
    val headers: Map<String, String>
)
