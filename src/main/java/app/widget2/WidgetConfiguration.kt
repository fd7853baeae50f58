package app.widget2

import kotlinx.serialization.SerialName
import model.Weekend
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts input with any key missing. Both themes default
 * to ColorTheme(), not null.
 */
@Serializable
@SerialName("com.synotec.source.widget.model.WidgetConfiguration")
data class WidgetConfiguration(
    val festivalName: String? = null,
    val lightColorTheme: ColorTheme? = ColorTheme(),
    val darkColorTheme: ColorTheme? = ColorTheme(),
    val preFestivalHeadline: String? = null,
    val duringFestivalHeadline: String? = null,
    val noEventsHeadline: String? = null,
    val postFestivalHeadline: String? = null,
    val weekends: List<Weekend> = listOf(),
    val linkItemId: Int? = null,
    /** The layout variant, as the widget's data source sets it from the app setting. */
    val variant: Int? = null,
)
