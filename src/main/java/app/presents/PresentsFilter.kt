package app.presents

import app.data.KeywordNormalizer
import app.item.util.checkItemAdsProperty
import app.settings.BooleanPreference
import com.synotec.presents.data.model.Item

/** Decides which of an item's parts show. */
interface PresentsFilter {
    /** The item's own value of [itemProperty], else the app's value of [adsProperty] as a boolean, else its default. */
    fun isPropertyEnabled(receiver: Item, adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: StringPreference): Boolean =
        checkItemAdsProperty(receiver, adsp, itemProperty, adsProperty)
}
