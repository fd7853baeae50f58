package app.feature

import action.NavAction
import handler.NavigationHandlerHolder

/** A navigation feature that also opens its own pages by id, through [actionProvider]. */
interface NavigationFeature : NavigationHandlerHolder {

    val actionProvider: ActionProvider

    /** The request that opens the feature page with an id, or null when the id is not one of its pages. */
    fun interface ActionProvider {
        fun actionFor(id: Int): NavAction?
    }
}
