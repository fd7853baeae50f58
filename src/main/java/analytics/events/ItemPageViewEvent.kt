/*
 * A page-view event for an Item. PageEvent gets the item title and 0, the action is the one passed
 * in, and the parameters gain the item's id as a string under amp_item_id.
 */
package analytics.events

import com.synotec.presents.data.model.Item

class ItemPageViewEvent(
    val item: Item,
    private val pageAction: PageAction,
) : PageEvent(item.title, 0) {

    override fun getAction(): PageAction = pageAction

    override fun getParameters(): Map<Any?, Any?> {
            // The id entry is added after the base parameters, so for an item with id 42 the map
            // ends with amp_item_id to "42", and it would replace any base entry under that key.
            val superParams = super.parameters
            val additionalParams = mapOf("amp_item_id" to item.id.toString())
            return superParams + additionalParams
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemPageViewEvent) return false

        val paramsEqual: Boolean = this.item == other.item && this.action == other.action

        return paramsEqual
    }

    override fun hashCode(): Int {
        var result: Int = item.hashCode()
        result = result * 31
        result = result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemPageViewEvent(item=$item, action=$action)"
    }
}
