/*
 * Holds the settings provider, color palette and server date-time util that the inbox list reads,
 * and derives the badge text color from a setting.
 */
package app.inbox

import app.ads.AdsProvider
import app.data.KeywordNormalizer
import app.graphics.ColorParser
import app.settings.ClampUtils
import app.settings.MessageInboxBadgeTextColorSetting
import app.theme.AegColorRole
import app.time.ServerDateTimeUtil
import javax.inject.Inject
import theme.AegColorPalette

class InboxUiConfig @Inject constructor(
    val adsProvider: AdsProvider,
    val aegColorPalette: AegColorPalette,
    val serverDateTimeUtil: ServerDateTimeUtil,
) {
    // The fields under the names the inbox list's mapping reads (ScheduleFlowCollector case 3).
    val dateTimeUtil: ServerDateTimeUtil get() = serverDateTimeUtil
    val colorPalette: AegColorPalette get() = aegColorPalette
    /**
     * The JVM name keeps this getter from clashing with getTextColor(), which is the name the
     * getter would otherwise take.
     */
    @get:JvmName("textColorValue")
    val textColor: Int get() = getTextColor()

    /**
     * Recomputed on every call: the badge text color setting is parsed, with the palette's COLOR02
     * passed as the default.
     */
    fun getTextColor(): Int {
        val textColor = ClampUtils.getSettingValue(adsProvider, MessageInboxBadgeTextColorSetting.KEY, null)
        return ColorParser.parseOrDefault(
            aegColorPalette.getColor(AegColorRole.COLOR02),
            textColor
        )
    }
}
