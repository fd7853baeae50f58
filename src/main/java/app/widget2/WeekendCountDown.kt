/*
 * Pairs a label with a day count; the fixed serial name keeps its encoded type name stable.
 */
package app.widget2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.synotec.source.widget.model.WeekendCountDown")
data class WeekendCountDown(val label: String, val days: Long)
