package app.presents

import app.data.KeywordNormalizer
import app.item.util.checkItemAdsProperty
import app.settings.BooleanPreference
import com.synotec.presents.data.model.Item
import conversion.toBoolean
import storage.read

/** Decides which of an item's parts show, and which items the presents lists show. */
interface PresentsFilter {
    /** The item's own value of [itemProperty], else the app's value of [adsProperty] as a boolean, else its default. */
    fun isPropertyEnabled(receiver: Item, adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: StringPreference): Boolean =
        checkItemAdsProperty(receiver, adsp, itemProperty, adsProperty)

    /** Whether [this] item may show ads: its own [itemProperty], else the app's [adsProperty] (unset: no). */
    fun Item.canDisplayAds(adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: preferences.StringPreference): Boolean =
        isDisplayable(this, adsp, itemProperty, adsProperty)

    fun isDisplayable(item: Item, adsp: KeywordNormalizer, itemProperty: BooleanPreference, adsProperty: preferences.StringPreference): Boolean =
        itemProperty.valueFor(item, adsp.read(adsProperty, null).toBoolean(false))

    /** Whether [item] is one of [presents] (by id). */
    fun matches(item: Item, presents: List<*>): Boolean = presents.any { (it as? Item)?.id == item.id }
}

/** Finds the present of an id among presents. */
fun interface PresentMatcher {
    fun findPresent(id: Int, presents: List<*>): Item?
}
