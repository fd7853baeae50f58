package app.widget2

import kotlinx.serialization.Serializable

/** A widget colour theme from the widget configuration: `#AARRGGBB` colours, null for the widget's own. */
@Serializable
data class ColorTheme(val backgroundColor: String? = null, val textColor: String? = null)
