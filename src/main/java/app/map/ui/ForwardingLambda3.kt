/*
 * Turns a two-argument UI callback into one event, chosen by kind: 0 pairs an Int id with a
 * Boolean selection, 1 pairs an Int with a nullable Int and always passes 4 as the third value,
 * and any other kind pairs two Strings as a field change.
 */
package app.map.ui

import app.favorite.FieldValueChanged
import app.map.FilterCategorySelectedEvent
import app.map.event.SelectionChangedEvent

internal class ForwardingLambda3(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val categoryId = p1 as Int
                val isSelected = p2 as Boolean
                callback(
                    FilterCategorySelectedEvent(
                        categoryId,
                        isSelected,
                    )
                )
            }
            1 -> {
                val locationId = p1 as Int
                // Unlike the first cast, this one accepts null for the second id.
                val locationId2 = p2 as Int?
                callback(SelectionChangedEvent(locationId, locationId2, 4))
            }
            else -> {
                val name = p1 as String
                val value = p2 as String
                callback(FieldValueChanged(name, value))
            }
        }
    }
}
