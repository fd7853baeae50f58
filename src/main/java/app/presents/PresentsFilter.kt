package app.presents

import app.data.KeywordNormalizer
import app.settings.BooleanPreference
import com.synotec.presents.data.model.Item
import conversion.toBoolean
import preferences.StringPreference
import storage.read

/** Decides which items the presents lists show. */
interface PresentsFilter {
    /** Whether [this] item may show ads: its own [itemProperty], else the app's [adsProperty] (unset: no). */
    fun Item.canDisplayAds(adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: StringPreference): Boolean =
        isDisplayable(this, adsp, itemProperty, adsProperty)

    fun isDisplayable(item: Item, adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: StringPreference): Boolean =
        itemProperty.valueFor(item, adsp.read(adsProperty, null).toBoolean(false))

    /** Whether [item] is one of [presents] (by id). */
    fun matches(item: Item, presents: List<*>): Boolean = presents.any { (it as? Item)?.id == item.id }
}

/** Finds the present of an id among presents. */
fun interface PresentMatcher {
    fun findPresent(id: Int, presents: List<*>): Item?
}
