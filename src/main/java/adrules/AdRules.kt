package adrules

import app.config.readStringSetting
import app.data.KeywordNormalizer
import app.settings.BooleanSettingKey
import com.synotec.presents.data.model.Item
import preferences.StringPreference

/**
 * The item's own value of [itemProperty] first; else the app setting [adsProperty] read as a boolean; else the
 * property's default.
 */
fun checkItemAdsProperty(item: Item, adsp: KeywordNormalizer, itemProperty: BooleanSettingKey, adsProperty: StringPreference): Boolean =
    item.extraProperties[itemProperty.key]?.lowercase()?.toBooleanStrictOrNull()
        ?: readStringSetting(adsp, adsProperty, null)?.lowercase()?.toBooleanStrictOrNull()
        ?: itemProperty.default
