package app.settings

import app.core.dispatch.ItemUtils
import com.synotec.presents.data.model.Item
import keys.BooleanKey

fun Item.settingValue(setting: StringKey, default: String?): String? = ItemUtils.settingValue(this, setting, default)
fun Item.settingValue(setting: BooleanKey, default: String?): String? = ItemUtils.settingValue(this, setting, default)

/** App-domain setting: the ad's position in the map's place list. */
object AdsSetting : StringKey("MapsAdsPosition")

/** Interactive map item setting: the title of the featured places' section. */
object FeaturedSectionName : StringKey("FeaturedSectionName")
