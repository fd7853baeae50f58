/*
 * Holds the four resolved settings URLs; a null URL is one that resolveUrl returned as null.
 */
package app.presents.settings

data class SettingsState(
    val privacyUrl: String?,
    val termsOfUseUrl: String?,
    val festivalTermsOfUseUrl: String?,
    val privacyChoicesUrl: String?,
)
