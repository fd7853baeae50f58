package analytics.events

class CustomPageViewEvent(
    val page: PageType,
    val pageAction: PageAction
) : PageEvent(page.pageName, 0) {
    override fun getAction(): PageAction = pageAction

    /**
     * Equality and hash use only page and action, so two events with the same page and action
     * count as the same event.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPageViewEvent) return false

        val paramsEqual: Boolean = this.page == other.page && this.action == other.action
        return paramsEqual
    }

    override fun hashCode(): Int {
        var result: Int = page.hashCode()
        result = result * 31
        result = result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomPageViewEvent(page=$page, action=$action)"
    }


}
