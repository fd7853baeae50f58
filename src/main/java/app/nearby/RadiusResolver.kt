package app.nearby

import app.core.dispatch.ItemUtils
import app.mapsettings.NearMeRadiusSetting
import com.synotec.presents.data.model.Item

/** The map item's near-me radius in feet (its `NearMeRadius`), or [default] (else 0) when it has none or it is no number. */
object RadiusResolver {
    fun resolve(item: Item, default: Int?): Int = ItemUtils.attribute(item, NearMeRadiusSetting, null)?.toIntOrNull() ?: default ?: 0
}
