package app.inbox

import app.ads.AdsProvider
import app.config.SettingsLookup
import app.data.KeywordNormalizer
import app.richcontent2.AegColorPaletteHolder
import app.settings.MessageInboxBadgeTextColorSetting
import app.time.ServerDateTimeUtil
import com.synotec.source.core.AegColorPalette
import com.synotec.source.core.AegColorRole

class InboxUiConfig(
    val adsProvider: AdsProvider,
    val aegColorPalette: AegColorPalette,
    val colorPalette: AegColorPaletteHolder,
    val serverDateTimeUtil: ServerDateTimeUtil,
) {
    /**
     * The setting may be missing. Its value is normalized together with the palette's COLOR02.
     */
    fun getTextColor(): Int {
        val textColor = SettingsLookup.find(adsProvider, MessageInboxBadgeTextColorSetting, null)
        return KeywordNormalizer.normalize(
            aegColorPalette.get(AegColorRole.COLOR02),
            textColor
        )
    }
}
