/*
 * Turns a one-argument UI callback into an event, chosen by kind: 0 wraps a category id list, 1
 * and 4 wrap a Boolean in different events, 2 wraps a PoiDetails, 3 forwards the Boolean
 * unwrapped, and any other kind treats it as an Int index.
 */
package app.map.ui

import app.data.model.QuantityChangedEvent
import app.favorite.OnSaveImageIndex
import app.map.ApplyFilters
import app.map.OnAllPillClickEvent
import app.map.ShareClick
import app.map.model.PoiDetails

internal class ForwardingLambda1(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The casts are unchecked, so an argument that does not match the kind throws
        // ClassCastException.
        when (kind) {
            0 -> {
                callback(ApplyFilters(categoryIds = p1 as List<Int>))
            }
            1 -> {
                callback(OnAllPillClickEvent(p1 as Boolean))
            }
            2 -> {
                callback(ShareClick(poi = p1 as PoiDetails))
            }
            3 -> {
                val value = p1 as Boolean
                callback(value)
            }
            4 -> {
                callback(QuantityChangedEvent(p1 as Boolean))
            }
            else -> {
                callback(OnSaveImageIndex(p1 as Int))
            }
        }
    }
}
