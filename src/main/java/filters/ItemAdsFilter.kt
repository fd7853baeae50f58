package filters

import app.data.KeywordNormalizer
import app.settings.BooleanSettingKey
import com.synotec.presents.data.model.Item
import preferences.StringPreference

/** Whether an item's ads property holds, from the item's own value and the app setting. */
interface ItemAdsFilter {
    fun matches(item: Item, adsp: KeywordNormalizer, itemProperty: BooleanSettingKey, adsProperty: StringPreference): Boolean
}
